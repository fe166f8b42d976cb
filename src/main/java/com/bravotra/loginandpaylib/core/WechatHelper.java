/*
 * Runs a WeChat OAuth login and turns its answer into a logged-in user for the rest of the
 * library. wechatLogin checks that WeChat is installed, shows a loading dialog, sends a SendAuth
 * request from a background thread and starts a 10-second timer that reports failure if no answer
 * comes. The WeChat answer is passed to weChatCallBack, which cancels the timer and sends the auth
 * code to the server through processLogin. When LoginEntry says binding is needed, bindOpenId and
 * then memprofile run before the user is published. The listener and dialog fields are set by
 * wechatLogin and used by each later step, so wechatLogin must come first.
 */
package com.bravotra.loginandpaylib.core;

import android.app.Application;
import android.os.CountDownTimer;

import com.bravotra.loginandpaylib.LoginEntry;
import com.bravotra.loginandpaylib.R;
import com.bravotra.loginandpaylib.entity.response.LoginResp;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.listener.OnThirdLoginListener;
import com.bravotra.loginandpaylib.network.observer.BaseObserver;
import com.bravotra.loginandpaylib.network.repository.LoginRepository;
import com.bravotra.loginandpaylib.ui.view.LoadingDialog;
import com.bravotra.loginandpaylib.utils.ActivityManager;
import com.bravotra.loginandpaylib.utils.AppUtil;
import com.bravotra.loginandpaylib.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatHelper {

    /**
     * Created and registered with the app id in the constructor, and handed out by getWxApi.
     */
    public final IWXAPI mWxApi;
    public Application mApplication;


    /**
     * Replaced by each wechatLogin call, and every later callback reports to whichever listener is
     * current. A second login started before the first finishes takes over the first one's result.
     */
    public OnThirdLoginListener mLoginListener;
    /**
     * Null until the first wechatLogin call, which builds a new dialog each time. The private
     * steps and weChatCallBack reach it only after wechatLogin has set it.
     */
    public LoadingDialog mLoadingDialog;
    /**
     * Replaced on every wechatLogin call; the previous timer is cancelled first so only the newest
     * attempt can time out. Null once that attempt has timed out.
     */
    public CountDownTimer timeOutCountDown;//优化微信返回时间过长的问题，直接给10s

    /**
     * Registers the app id right away, so sendReq calls made later by wechatLogin go out under
     * that id.
     */
    public WechatHelper(Application application, String appId) {
        mWxApi = WXAPIFactory.createWXAPI(application, appId, true);
        mWxApi.registerApp(appId);
        mApplication = application;
    }

    /**
     * Runs only from processLogin when binding is needed. It sends the returned user info with the
     * fixed argument 3, and on a successful reply moves on to memprofile with the username and
     * token that come back. A failed request or a reply whose isSuccess is false ends in onFailed.
     */
    private void bindOpenId(UserInfo userInfo) {

        // processLogin hides the dialog before it calls here, so the dialog is shown again for
        // this second request.
        mLoadingDialog.showLoading();
        LoginRepository.getInstance().bindOpenId(userInfo,3).subscribe(new BaseObserver<LoginResp>() {
            @Override
            public void onFailure(Throwable e) {
                mLoginListener.onFailed();
                mLoadingDialog.hideLoading();
            }

            @Override
            public void onSuccess(LoginResp data) {
                // Hidden before the branch so it is down on both outcomes; memprofile shows its
                // own dialog.
                mLoadingDialog.hideLoading();
                if (data.isSuccess()) {
                    memprofile(data.getUserinfo().getUsername(), data.getUserinfo().getUsertoken());
                } else {
                    mLoginListener.onFailed();
                }
            }
        });
    }
    /**
     * Last step of the bind path, fetching the profile for the account and token. On success it
     * publishes the user and only then reports the head portrait and nickname.
     */
    private void memprofile(String account, String token) {

        mLoadingDialog.showLoading();
        LoginRepository.getInstance().memprofile(account, token).subscribe(new BaseObserver<LoginResp>() {
            @Override
            public void onFailure(Throwable e) {
                mLoginListener.onFailed();
                mLoadingDialog.hideLoading();
            }

            @Override
            public void onSuccess(LoginResp data) {
                mLoadingDialog.hideLoading();
                if (data.isSuccess()) {
                    // Set before the listener runs, so a listener that reads the user LiveData
                    // already sees the new user.
                    LoginEntry.getInstance().getUserLiveData().setValue(data.getUserinfo());
                    mLoginListener.onSuccess(data.getUserinfo().getHead_portrait(), data.getUserinfo().getNickname());
                } else {
                    mLoginListener.onFailed();
                }
            }
        });
    }

    /**
     * Exchanges the WeChat auth code for a login. On success it either starts the bind path or
     * publishes the user and calls the listener directly.
     */
    private void processLogin(String code) {
        mLoadingDialog.showLoading();
        LoginRepository.getInstance().wechatLogin(code).subscribe(new BaseObserver<LoginResp>() {
            @Override
            public void onFailure(Throwable e) {
                mLoadingDialog.hideLoading();
                mLoginListener.onFailed();
            }

            @Override
            public void onSuccess(LoginResp data) {
                mLoadingDialog.hideLoading();
                if (data.isSuccess()) {
                    // When this is true the user is not published here. It is published only after
                    // memprofile succeeds.
                    if(LoginEntry.getInstance().needBind()){
                        bindOpenId(data.getUserinfo());
                    }else {
                        LoginEntry.getInstance().getUserLiveData().setValue(data.getUserinfo());
                        mLoginListener.onSuccess(data.getUserinfo().getHead_portrait(), data.getUserinfo().getNickname());
                    }
                } else {
                    mLoginListener.onFailed();
                }
            }
        });

    }

    public IWXAPI getWxApi() {
        return mWxApi;
    }

    /**
     * Entry point for the WeChat result; it cancels the timeout first so onFinish cannot report a
     * second failure after a real answer. A result after the timeout, which has already reported
     * a failure, is dropped.
     */
    public void weChatCallBack(BaseResp resp) {
        if (timeOutCountDown == null) {
            return;
        }
        mLoadingDialog.hideLoading();
        if (timeOutCountDown!=null){
            timeOutCountDown.cancel();
        }
        // Responses of any other type are ignored: the dialog is already hidden and the listener
        // is not called.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The cast holds because the type check above allows only SendAuth responses
                    // into this switch.
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    processLogin(authResp.code);
                    break;
                // A user cancel is reported as onCancel, while every other error code goes to
                // onFailed.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    mLoginListener.onCancel();
                    break;
                default:
                    mLoginListener.onFailed();
                    break;
            }
        }

    }

    /**
     * When WeChat is not installed it shows a toast and returns without calling the listener or
     * changing any field.
     */
    public void wechatLogin(OnThirdLoginListener listener) {
        if (!AppUtil.isWeixinApplication(mApplication)) {
            ToastUtil.show(R.string.loginlib_wx_uninstalled_hint);
            return;
        }
        // The dialog is tied to whichever activity is on top at the moment of the call.
        mLoadingDialog=new LoadingDialog(ActivityManager.getInstance().getTopActivity(),null);
        mLoadingDialog.showLoading();
        mLoginListener = listener;
        // The request goes out from a new thread, while the timer below is built and started on
        // the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SendAuth.Req req = new SendAuth.Req();
                // The state string is sent with the request, and WeChat echoes it back in its
                // response.
                req.scope = "snsapi_userinfo";
                req.state = "diandi_wx_login";
                mWxApi.sendReq(req);
            }
        }).start();
        if (timeOutCountDown!=null){
            timeOutCountDown.cancel();
        }
        // Runs 10000 ms with 1000 ms ticks, and onTick does nothing. If no answer comes within 10
        // s, onFinish hides the dialog and reports onFailed once.
        timeOutCountDown=new CountDownTimer(10000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                timeOutCountDown = null;
                mLoadingDialog.hideLoading();
                mLoginListener.onFailed();
            }
        };
        timeOutCountDown.start();
    }
}
