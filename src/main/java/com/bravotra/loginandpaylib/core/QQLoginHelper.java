/*
 * Drives QQ third-party login: qqLogin checks that QQ is installed, shows a loading dialog, arms a
 * ten-second timeout and starts QQ SDK authorization with iUiListener as the callback. The SDK
 * result comes back through onActivityResultData, which turns the result intent into onComplete,
 * onError or onCancel on a listener. On success iUiListener stores the openid and token on
 * mTencent, fetches the simple profile and hands openid, nickname and avatar to processLogin,
 * which logs in on the server and may then bind the account and fetch the member profile.
 * mLoadingDialog, mLoginListener and timeOutCountDown are set by qqLogin, so it must run before
 * any callback arrives.
 */
package com.bravotra.loginandpaylib.core;

import FenveVel.TzIRuDlp.MaxAlehFCq.CzFPexyx.gkuqaIATi.MaxAlehFCq.HttpUtils;
import FenveVel.qlfGnWtbt.CzFPexyx.DefaultUiListener;
import FenveVel.qlfGnWtbt.CzFPexyx.IUiListener;
import FenveVel.qlfGnWtbt.CzFPexyx.Tencent;
import FenveVel.qlfGnWtbt.CzFPexyx.UiError;
import FenveVel.qlfGnWtbt.MaxAlehFCq.ndLWbLU.ApkExternalInfoTool;
import FenveVel.qlfGnWtbt.MaxAlehFCq.ndLWbLU.InstalledApk;
import FenveVel.qlfGnWtbt.MaxAlehFCq.ndLWbLU.Util;
import FenveVel.qlfGnWtbt.MaxAlehFCq.zHIUD.SLog;
import FenveVel.qlfGnWtbt.gkuqaIATi.CzFPexyx.QQAuth;
import FenveVel.qlfGnWtbt.gkuqaIATi.CzFPexyx.QQToken;
import FenveVel.qlfGnWtbt.gkuqaIATi.FenveVel.BaseApi;
import FenveVel.qlfGnWtbt.gkuqaIATi.FenveVel.UIListenerManager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.bravotra.loginandpaylib.LoginEntry;
import com.bravotra.loginandpaylib.R;
import com.bravotra.loginandpaylib.entity.response.LoginResp;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.listener.OnThirdLoginListener;
import com.bravotra.loginandpaylib.network.observer.BaseObserver;
import com.bravotra.loginandpaylib.network.repository.LoginRepository;
import com.bravotra.loginandpaylib.ui.view.LoadingDialog;
import com.bravotra.loginandpaylib.utils.AppUtil;
import com.bravotra.loginandpaylib.utils.ToastUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ相关操作
 */
public class QQLoginHelper {

    public static final String TAG = "QQHelper";

    /**
     * Used only by qqLogin to check that QQ is installed.
     */
    public final Application mApplication;
    /**
     * Stays null when createInstance threw in the constructor; qqLogin then returns without ever
     * calling the listener.
     */
    public Tencent mTencent;
    /**
     * Created anew on each qqLogin for the given activity; the SDK and server callbacks show and
     * hide it, so it must exist before they fire.
     */
    public LoadingDialog mLoadingDialog;
    /**
     * Doubles as the pending-login flag: onFinish sets it to null, after which every iUiListener
     * callback returns early and ignores a late SDK result.
     */
    public CountDownTimer timeOutCountDown;
    /**
     * Receives the final outcome; replaced on every qqLogin, so only the most recent caller is
     * notified.
     */
    public OnThirdLoginListener mLoginListener;

    // Hands the QQ SDK activity result to the registered listener, falling back to iUiListener
    public void onActivityResultData(int requestCode, int resultCode, Intent data) {
        // iUiListener is the fallback used when the SDK manager has no listener registered for
        // this request code.
        IUiListener listener = this.iUiListener;
        SLog.i("openSDK_LOG.Tencent", "onActivityResultData() reqcode = " + requestCode
                + ", resultcode = " + resultCode + ", data = null ? " + (data == null)
                + ", listener = null ? " + (listener == null));
        Tencent.logApiCall("onActivityResultData", "requestCode", requestCode, "resultCode", resultCode);
        UIListenerManager listenerManager = UIListenerManager.getInstance();
        SLog.i("openSDK_LOG.UIListenerManager", "onActivityResult req=" + requestCode + " res=" + resultCode);
        IUiListener registeredListener = listenerManager.getListnerWithRequestCode(requestCode);
        if (registeredListener == null) {
            if (listener == null) {
                SLog.e("openSDK_LOG.UIListenerManager", "onActivityResult can't find the listener");
                return;
            }
            // For these request codes only an extra error is logged; control still continues with
            // the fallback listener.
            if (requestCode == 11101) {
                SLog.e("openSDK_LOG.UIListenerManager",
                        "\u767b\u5f55\u7684\u63a5\u53e3\u56de\u8c03\u4e0d\u80fd\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
            } else if (requestCode == 11105) {
                SLog.e("openSDK_LOG.UIListenerManager",
                        "Social Api \u7684\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
            } else if (requestCode == 11106) {
                SLog.e("openSDK_LOG.UIListenerManager",
                        "Social Api \u7684H5\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
            }
        } else {
            listener = registeredListener;
        }
        // Any result code other than RESULT_OK skips all of this and ends in onCancel at the
        // bottom.
        if (resultCode == Activity.RESULT_OK) {
            // A RESULT_OK with no intent is reported as error -6 rather than as a cancel.
            if (data == null) {
                listener.onError(new UiError(-6, "onActivityResult intent data is null.",
                        "onActivityResult intent data is null."));
                return;
            }
            // key_action decides which extras carry the result: login and most actions use
            // key_error_code and key_response, action_common_channel reads response and message,
            // and the share, avatar, emotion and guild actions use result and response.
            String action = data.getStringExtra("key_action");
            if ("action_login".equals(action)) {
                // A missing error code defaults to 0 and counts as success.
                int errorCode = data.getIntExtra("key_error_code", 0);
                if (errorCode == 0) {
                    String response = data.getStringExtra("key_response");
                    // A null response still completes with an empty JSONObject; iUiListener then
                    // fails on getString openid and reports onFailed.
                    if (response != null) {
                        try {
                            listener.onComplete(Util.parseJson(response));
                            return;
                        } catch (JSONException e) {
                            listener.onError(new UiError(-4,
                                    "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!", response));
                            SLog.e("openSDK_LOG.UIListenerManager",
                                    "OpenUi, onActivityResult, json error", e);
                            return;
                        }
                    }
                    SLog.d("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onComplete");
                    listener.onComplete(new JSONObject());
                    return;
                }
                SLog.e("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onError = " + errorCode);
                String errorMsg = data.getStringExtra("key_error_msg");
                String errorDetail = data.getStringExtra("key_error_detail");
                listener.onError(new UiError(errorCode, errorMsg, errorDetail));
                return;
            }
            // Every action except the five named here takes the key_error_code path below; those
            // five fall through to the result and response handling.
            if (!"action_share".equals(action) && !"action_request_avatar".equals(action)
                    && !"action_request_dynamic_avatar".equals(action)
                    && !"action_request_set_emotion".equals(action) && !"guildOpen".equals(action)) {
                UiError jsonError;
                if ("action_common_channel".equals(action)) {
                    int errorCode = data.getIntExtra("key_error_code", 0);
                    if (errorCode != 0) {
                        String errorMsg = data.getStringExtra("key_error_msg");
                        String errorDetail = data.getStringExtra("key_error_detail");
                        listener.onError(new UiError(errorCode, errorMsg, errorDetail));
                        return;
                    }
                    String response = data.getStringExtra("response");
                    if (response == null) {
                        listener.onComplete(new JSONObject());
                        return;
                    }
                    try {
                        String message = data.getStringExtra("message");
                        JSONObject json = Util.parseJson(response);
                        // The separate message extra is merged into the parsed JSON so the
                        // listener receives both in one object.
                        json.put("message", message);
                        listener.onComplete(json);
                        return;
                    } catch (JSONException e) {
                        jsonError = new UiError(-4,
                                "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!", response);
                    }
                } else {
                    int errorCode = data.getIntExtra("key_error_code", 0);
                    if (errorCode != 0) {
                        String errorMsg = data.getStringExtra("key_error_msg");
                        String errorDetail = data.getStringExtra("key_error_detail");
                        listener.onError(new UiError(errorCode, errorMsg, errorDetail));
                        return;
                    }
                    String response = data.getStringExtra("key_response");
                    if (response == null) {
                        listener.onComplete(new JSONObject());
                        return;
                    }
                    try {
                        listener.onComplete(Util.parseJson(response));
                        return;
                    } catch (JSONException e) {
                        jsonError = new UiError(-4,
                                "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!", response);
                    }
                }
                // Reached only when parsing failed in either branch, since every other path
                // returns earlier.
                listener.onError(jsonError);
                return;
            }
            // For these actions result picks the outcome: cancel falls through to onCancel, error
            // gives -6, complete parses response and uses {"ret": 0} when response is missing.
            String result = data.getStringExtra("result");
            String response = data.getStringExtra("response");
            if (!"cancel".equals(result)) {
                if (!"error".equals(result)) {
                    if ("complete".equals(result)) {
                        try {
                            listener.onComplete(new JSONObject(response == null ? "{\"ret\": 0}" : response));
                            return;
                        } catch (JSONException e) {
                            SLog.e("openSDK_LOG.UIListenerManager", "JSONException", e);
                            listener.onError(new UiError(-4, "json error",
                                    response + ""));
                            return;
                        }
                    }
                    // Any other result value, including null, returns without calling the listener
                    // at all.
                    return;
                }
                listener.onError(new UiError(-6, "unknown error", response + ""));
                return;
            }
        }
        // Reached for non-OK result codes and for a result of cancel.
        listener.onCancel();
    }

    /**
     * Receives the authorization outcome; each callback first checks timeOutCountDown so results
     * arriving after the timeout fired are dropped, then hides the dialog and stops the timer.
     */
    public final IUiListener iUiListener = new DefaultUiListener() {
        @Override
        public void onComplete(Object o) {
            if (timeOutCountDown == null) {
                return;
            }
            mLoadingDialog.hideLoading();
            if (timeOutCountDown != null) {
                timeOutCountDown.cancel();
            }
            try {
                JSONObject response = (JSONObject) o;
                // openid is captured for the nested profile callback, which passes it to
                // processLogin; a missing openid, access_token or expires_in key throws and ends
                // in onFailed.
                String openId = response.getString("openid");
                mTencent.setOpenId(openId);
                mTencent.setAccessToken(response.getString("access_token"), response.getString("expires_in"));
                SLog.i("openSDK_LOG.Tencent", "getQQToken()");
                Tencent.logApiCall("getQQToken");
                // The token just stored on mTencent is read back through mQQAuth so the profile
                // request carries it.
                QQToken qqToken = mTencent.mQQAuth.qqToken;
                BaseApi userInfoApi = new FenveVel.qlfGnWtbt.gkuqaIATi.UserInfo(qqToken);
                DefaultUiListener userInfoListener = new DefaultUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        try {
                            JSONObject response = (JSONObject) o;
                            String nickname = response.getString("nickname");
                            // figureurl_qq_2 is the avatar URL sent to the server; a missing
                            // nickname or avatar key ends in onFailed.
                            String icon = response.getString("figureurl_qq_2");
                            processLogin(openId, nickname, icon);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mLoginListener.onFailed();
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {
                        // The loading dialog was already hidden above, so a failed profile request
                        // only reports failure.
                        Log.d(TAG, "onCancel: \u7528\u6237\u6388\u6743\u51fa\u9519");
                        mLoginListener.onFailed();
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "onCancel: \u7528\u6237\u53d6\u6d88\u6388\u6743");
                        mLoginListener.onCancel();
                    }
                };
                // Requests the user's simple profile (nickname and avatar) from the QQ open API
                Bundle params = userInfoApi.composeCGIParams();
                BaseApi.TempRequestListener requestListener =
                        userInfoApi.new TempRequestListener(userInfoListener);
                // userInfoApi.new is needed because TempRequestListener is an inner class of
                // BaseApi and requires that enclosing instance; processLogin runs later, from
                // userInfoListener.
                HttpUtils.requestAsync(userInfoApi.mToken, HttpUtils.getContext(),
                        "user/get_simple_userinfo", params, "GET", requestListener);
            } catch (JSONException e) {
                e.printStackTrace();
                mLoginListener.onFailed();
            }
        }

        @Override
        public void onError(UiError error) {
            if (timeOutCountDown == null) {
                return;
            }
            mLoadingDialog.hideLoading();
            if (timeOutCountDown != null) {
                timeOutCountDown.cancel();
            }
            // The timer is cancelled but not cleared here, so the guard above still passes if the
            // SDK calls again.
            mLoginListener.onFailed();
        }

        @Override
        public void onCancel() {
            if (timeOutCountDown == null) {
                return;
            }
            mLoadingDialog.hideLoading();
            if (timeOutCountDown != null) {
                timeOutCountDown.cancel();
            }
            mLoginListener.onCancel();
        }
    };

    /**
     * Any exception from SDK setup is only printed, leaving mTencent null so qqLogin does nothing;
     * setIsPermissionGranted is then skipped as well.
     */
    public QQLoginHelper(Application application, String appID) {
        this.mApplication = application;
        try {
            mTencent = Tencent.createInstance(appID, application);
            Tencent.setIsPermissionGranted(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Outcomes reach listener through onSuccess, onFailed or onCancel, except when QQ is missing,
     * which only shows a toast, or when mTencent is null, which does nothing.
     */
    public void qqLogin(Activity activity, OnThirdLoginListener listener) {
        if (!AppUtil.isQQApplication(mApplication)) {
            ToastUtil.show(R.string.loginlib_QQ_uninstalled_hint);
            return;
        }
        if (null == mTencent) {
            return;
        }
        mLoadingDialog = new LoadingDialog(activity, null);
        this.mLoginListener = listener;
        mLoadingDialog.showLoading();
        // A timer from an earlier attempt is cancelled so it cannot fail this new one.
        if (timeOutCountDown != null) {
            timeOutCountDown.cancel();
        }
        // Ten seconds in total; the one-second ticks do nothing and only onFinish matters.
        timeOutCountDown = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Cleared first so late SDK callbacks see null and return without touching the
                // dialog or listener a second time.
                timeOutCountDown = null;
                mLoadingDialog.hideLoading();
                mLoginListener.onFailed();
            }
        }.start();
        IUiListener uiListener = iUiListener;
        SLog.i("openSDK_LOG.Tencent", "login() with activity, scope is all");
        Tencent.logApiCall("login_scope", "scope", "all");
        QQAuth qqAuth = mTencent.mQQAuth;
        SLog.i("openSDK_LOG.QQAuth", "login()");
        SLog.i("openSDK_LOG.QQAuth", "-->login activity: " + activity);
        // Logs in through the OEM path when a channel id is embedded in the installed package
        try {
            // Reading the channel id may throw anything; it is logged and login continues on the
            // normal path below.
            String path = InstalledApk.getPath(activity);
            if (path != null) {
                String channelId = ApkExternalInfoTool.readChannelId(new File(path));
                if (!TextUtils.isEmpty(channelId)) {
                    SLog.v("openSDK_LOG.QQAuth", "-->login channelId: " + channelId);
                    SLog.i("openSDK_LOG.QQAuth", "loginWithOEM");
                    // These BaseApi fields are static, so they stay set for later requests in the
                    // same process.
                    BaseApi.isOEM = true;
                    String registerChannel = channelId.equals("") ? "null" : channelId;
                    BaseApi.installChannel = channelId.equals("") ? "null" : channelId;
                    BaseApi.registerChannel = registerChannel;
                    BaseApi.businessId = "null";
                    // Returns so the standard doLogin below does not start a second authorization.
                    qqAuth.authAgent.doLogin(activity, "all", uiListener, false, null, false, null);
                    return;
                }
            }
        } catch (Throwable e) {
            SLog.e("openSDK_LOG.QQAuth", "-->login get channel id exception.", e);
        }
        SLog.d("openSDK_LOG.QQAuth", "-->login channelId is null ");
        // isOEM is static, so it is reset here in case an earlier OEM login left it true.
        BaseApi.isOEM = false;
        qqAuth.authAgent.doLogin(activity, "all", uiListener, false, null, false, null);
    }

    private void processLogin(String openId, String nickName, String icon) {
        // The dialog was hidden when authorization finished and is shown again for the server
        // round trip.
        mLoadingDialog.showLoading();
        LoginRepository.getInstance().qqLogin(openId, nickName, icon).subscribe(new BaseObserver<LoginResp>() {
            @Override
            public void onSuccess(LoginResp respond) {
                mLoadingDialog.hideLoading();
                if (respond.isSuccess()) {
                    // When needBind is set the account is bound first and success is reported only
                    // after memprofile; otherwise the user from the login response is published
                    // directly.
                    if (LoginEntry.getInstance().needBind()) {
                        bindOpenId(respond.getUserinfo());
                    } else {
                        // The user is published to the shared LiveData before the listener is
                        // told, so observers already hold it when onSuccess runs.
                        LoginEntry.getInstance().getUserLiveData().setValue(respond.getUserinfo());
                        mLoginListener.onSuccess(respond.getUserinfo().getHead_portrait(), respond.getUserinfo().getNickname());
                    }
                } else {
                    // A response that is not a success is reported as a plain failure without its
                    // details.
                    mLoginListener.onFailed();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                mLoadingDialog.hideLoading();
                mLoginListener.onFailed();
            }
        });
    }

    /**
     * Binds the logged-in user with the fixed value 4, then loads the member profile; any failure
     * calls onFailed, and no loading dialog is shown during this step.
     */
    private void bindOpenId(UserInfo userInfo) {
        LoginRepository.getInstance().bindOpenId(userInfo, 4).subscribe(new BaseObserver<LoginResp>() {
            @Override
            public void onSuccess(LoginResp respond) {
                if (respond.isSuccess()) {
                    memprofile(respond.getUserinfo().getUsername(), respond.getUserinfo().getUsertoken());
                } else {
                    mLoginListener.onFailed();

                }
            }

            @Override
            public void onFailure(Throwable e) {
                mLoginListener.onFailed();
            }
        });
    }

    /**
     * Last step of the bind path: fetches the profile with the server-issued username and token,
     * publishes it to the user LiveData and reports success with its avatar and nickname.
     */
    private void memprofile(String username, String usertoken) {
        LoginRepository.getInstance().memprofile(username, usertoken).subscribe(new BaseObserver<LoginResp>() {
            @Override
            public void onSuccess(LoginResp respond) {
                if (respond.isSuccess()) {
                    LoginEntry.getInstance().getUserLiveData().setValue(respond.getUserinfo());
                    mLoginListener.onSuccess(respond.getUserinfo().getHead_portrait(), respond.getUserinfo().getNickname());
                } else {
                    mLoginListener.onFailed();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                mLoginListener.onFailed();
            }
        });
    }
}
