/*
 * Runs a VIP purchase through WeChat Pay or Alipay as a process-wide singleton. startPay checks
 * that the user is logged in and the chosen wallet app is installed, then getPayOrder asks the
 * server for an order and hands it to that wallet's SDK. The wallet's result comes back through
 * payWechatCallback or aliPayHandler, which start getPayState polling. On confirmed payment,
 * memprofile reloads the user profile. mOrderNo, mPayWay, mLoadingDialog and the listener are
 * shared by all these steps, so one purchase should finish before the next startPay overwrites
 * them.
 */
package com.bravotra.loginandpaylib;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.bravotra.loginandpaylib.config.PayWay;
import com.bravotra.loginandpaylib.entity.response.AbBean;
import com.bravotra.loginandpaylib.entity.response.BaseResponse;
import com.bravotra.loginandpaylib.entity.response.LoginResp;
import com.bravotra.loginandpaylib.entity.response.PayOrderBean;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.listener.PayResultListener;
import com.bravotra.loginandpaylib.network.observer.BaseObserver;
import com.bravotra.loginandpaylib.network.repository.LoginRepository;
import com.bravotra.loginandpaylib.network.repository.PayRepository;
import com.bravotra.loginandpaylib.ui.view.LoadingDialog;
import com.bravotra.loginandpaylib.utils.ActivityManager;
import com.bravotra.loginandpaylib.utils.AppUtil;
import com.bravotra.loginandpaylib.utils.LoginLibSp;
import com.bravotra.loginandpaylib.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class PayVipEntry {

    public static final String TAG = "PayVipEntry";

    public Application mApplication;

    public LoadingDialog mLoadingDialog;

    public CountDownTimer timeOutCountDown;

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    public static volatile PayVipEntry sInstance;

    /**
     * Replaced only when the server returns a successful order; until then every listener callback
     * and getPayState use the previous value, which is empty before the first order.
     */
    public String mOrderNo = "";

    /**
     * Overwritten by each startPay and reported back unchanged in every onPayCancel and
     * onPayResult call.
     */
    public PayWay mPayWay = PayWay.WX;

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static PayVipEntry getInstance() {
        if (sInstance == null) {
            synchronized (PayVipEntry.class) {
                if (sInstance == null) {
                    sInstance = new PayVipEntry();
                }
            }
        }
        return sInstance;
    }

    /**
     * Must be called before startPay, because the installed-app checks, the order request
     * parameters and the WeChat API object all read mApplication.
     */
    public void init(Application application) {
        mApplication = application;
    }

    public PayResultListener mPayResultListener;

    public void setPayResultListener(PayResultListener listener) {
        mPayResultListener = listener;
    }

    /**
     * 启动支付
     */
    public void startPay(PayWay value, String id) {
        // Requires the user LiveData to already hold a UserInfo; haveUserData decides whether the
        // purchase may start.
        if (!LoginEntry.getInstance().getUserLiveData().getValue().haveUserData()) {
            ToastUtil.show(R.string.loginlib_pay_not_login);
            return;
        }
        mPayWay = value;
        // A new dialog is bound to the current top activity on every call, and later callbacks
        // such as getPayState and memprofile use this same field.
        mLoadingDialog = new LoadingDialog(ActivityManager.getInstance().getTopActivity(), null);
        // Any PayWay other than WX is sent down the Alipay path.
        if (mPayWay == PayWay.WX) {
            if (AppUtil.isWeixinApplication(mApplication)) {
                getPayOrder(PayWay.WX.getValue(), id);
            } else {
                ToastUtil.show(R.string.loginlib_wx_uninstalled_hint);
            }
        } else {
            if (AppUtil.isAliPayApplication(mApplication)) {
                getPayOrder(PayWay.ZFB.getValue(), id);
            } else {
                ToastUtil.show(R.string.loginlib_zfb_uninstalled_hint);
            }
        }

        // Cancels the timer of an earlier startPay so that only one timeout can hide the dialog.
        if (timeOutCountDown != null) {
            timeOutCountDown.cancel();
        }

        // Runs for 5000 ms and ignores its 1000 ms ticks. Its only job is to hide the loading
        // shown by getPayOrder after 5 s, even if the wallet has not returned yet. It is started
        // even when the wallet app was found missing.
        timeOutCountDown = new CountDownTimer(5 * 1000, 1 * 1000) {

            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                mLoadingDialog.hideLoading();
            }
        }.start();
    }

    /**
     * 微信支付回调
     */
    public void payWechatCallback(int code) {
        mLoadingDialog.hideLoading();
        if (code == 0) {
            ToastUtil.show(R.string.loginlib_pay_success);
            getPayState();
        } else if (code == -2) {
            ToastUtil.show(R.string.loginlib_pay_cancel);
            if (mPayResultListener != null) {
                mPayResultListener.onPayCancel(mPayWay, mOrderNo);
            }
        } else {
            ToastUtil.show(R.string.loginlib_pay_failed);
            if (mPayResultListener != null) {
                mPayResultListener.onPayResult(mPayWay, mOrderNo, false);
            }
        }
    }

    /**
     * Bound to Looper.myLooper() when the singleton is created, so results posted from the Alipay
     * worker thread are handled on the thread that first called getInstance. The messages it
     * handles carry what 1 and the map returned by payV2.
     */
    public final Handler aliPayHandler = new Handler(Looper.myLooper()) {
        @SuppressLint("HandlerLeak")
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("yl", "支付宝回调");
            mLoadingDialog.hideLoading();
            if (msg.what == 1) {
                Map<String, String> result = (Map<String, String>) msg.obj;
                // Only "9000" leads to polling; "6001" is reported as a cancel and every other
                // status as a failure.
                if (TextUtils.equals(result.get("resultStatus"), "9000")) {
                    getPayState();
                } else if (TextUtils.equals(result.get("resultStatus"), "6001")) {
                    mLoadingDialog.hideLoading();
                    ToastUtil.show(R.string.loginlib_pay_cancel);
                    if (mPayResultListener != null) {
                        mPayResultListener.onPayCancel(mPayWay, mOrderNo);
                    }
                } else {
                    mLoadingDialog.hideLoading();
                    ToastUtil.show(R.string.loginlib_pay_failed);
                    if (mPayResultListener != null) {
                        mPayResultListener.onPayResult(mPayWay, mOrderNo, false);
                    }
                }
            }
        }
    };

    /**
     * Shows loading, then polls the server for the state of mOrderNo, and either refreshes the
     * profile or reports failure to the listener.
     */
    private void getPayState() {

        mLoadingDialog.showLoading();
        UserInfo userData = LoginEntry.getInstance().getUserLiveData().getValue();
        if (mOrderNo == null) return;
        Observable<BaseResponse> payState = PayRepository.getInstance().getPayState(userData.getUsername(), mOrderNo);
        // 间隔 1 秒轮询支付状态
        Function<Observable<Object>, ObservableSource<?>> delayHandler = new Function<Observable<Object>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Object> source) throws Exception {
                return source.delay(1000L, TimeUnit.MILLISECONDS);
            }
        };
        // Wraps the single pay-state request so it is resubscribed through delayHandler, each
        // round waiting 1000 ms on the computation scheduler.
        Observable<BaseResponse> repeated = payState.repeatWhen(delayHandler);
        // take(5) caps the run at five requests, about four seconds of delays in all. takeUntil
        // ends the run early and includes the first response whose isSuccess is true.
        Observable<BaseResponse> polling = repeated.take(5L).takeUntil(new Predicate<BaseResponse>() {
            @Override
            public boolean test(BaseResponse baseResponse) {
                return baseResponse.isSuccess();
            }
        });
        // takeLast(1) keeps only the final response. For example, fail, fail, success gives the
        // success and leads to memprofile. Five failures give the fifth failure, which shows a
        // toast and reports false.
        polling.takeLast(1).subscribe(new BaseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mLoadingDialog.hideLoading();
                if (response.isSuccess()) {
                    // The user name and token are read from the LiveData again because the profile
                    // refresh needs both.
                    String msisdn = LoginEntry.getInstance().getUserLiveData().getValue().getUsername();
                    String usertoken = LoginEntry.getInstance().getUserLiveData().getValue().getUsertoken();
                    memprofile(msisdn, usertoken);
                } else {
                    ToastUtil.show(R.string.loginlib_pay_get_order_failed);
                    if (mPayResultListener != null) {
                        mPayResultListener.onPayResult(mPayWay, mOrderNo, false);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                mLoadingDialog.hideLoading();
                ToastUtil.show(R.string.loginlib_pay_get_order_failed);
                if (mPayResultListener != null) {
                    mPayResultListener.onPayResult(mPayWay, mOrderNo, false);
                }
            }
        });
    }

    /**
     * 提交支付订单
     */
    private void getPayOrder(String payWay, String vipTypeId) {
        // The app name is sent with its spaces removed, together with the version name.
        mLoadingDialog.showLoading();
        PayRepository.getInstance().payAppOrder(payWay, vipTypeId, AppUtil.getAppName(mApplication).replace(" ", ""), AppUtil.getVersionName(mApplication))
                .subscribe(new BaseObserver<PayOrderBean>() {
                    @Override
                    public void onSuccess(PayOrderBean bean) {
                        if (bean.isSuccess()) {
                            mOrderNo = bean.getOrderno();
                            if (Objects.equals(payWay, PayWay.WX.getValue())) {
                                PayReq request = new PayReq();
                                // Each PayReq field is copied from the server's payappurl block.
                                // The timestamp is turned into a string by concatenation, since
                                // PayReq holds it as a string.
                                request.appId = bean.getPayappurl().getAppid();
                                request.partnerId = bean.getPayappurl().getPartnerid();
                                request.prepayId = bean.getPayappurl().getPrepayid();
                                request.packageValue = bean.getPayappurl().getPackageX();
                                request.nonceStr = bean.getPayappurl().getNoncestr();
                                request.timeStamp = bean.getPayappurl().getTimestamp() + "";
                                request.sign = bean.getPayappurl().getSign();
                                // The API object is created with the app id the server returned,
                                // not with a fixed one.
                                IWXAPI msgApi = WXAPIFactory.createWXAPI(mApplication, bean.getPayappurl().getAppid(), true);
                                msgApi.sendReq(request);
                            } else {
                                // payV2 blocks until the Alipay flow ends, so it runs on a new
                                // thread and posts its result to aliPayHandler.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("yl", "开始调起支付宝");
                                        // The gateway string is unescaped from "&amp;" to "&"
                                        // before it is passed to payV2, so each query parameter is
                                        // separated by a plain "&".
                                        String payUrl = bean.getPaygateway().replaceAll("&amp;", "&");
                                        PayTask alipay = new PayTask(ActivityManager.getInstance().getTopActivity());
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = alipay.payV2(payUrl, true);
                                        Bundle data = new Bundle();
                                        // The order number is attached to the message's Bundle
                                        // under "orderno".
                                        data.putString("orderno", bean.getOrderno());
                                        msg.setData(data);
                                        aliPayHandler.sendMessage(msg);
                                    }
                                }).start();
                            }
                        } else {
                            mLoadingDialog.hideLoading();
                        }
                        // Runs on both success and failure of the order bean. On failure mOrderNo
                        // was not updated, so the listener gets the previous order number.
                        if (mPayResultListener != null) {
                            mPayResultListener.onPayAppOrder(mOrderNo, bean.isSuccess());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request also reports the current mOrderNo, which belongs to an
                        // earlier order or is empty.
                        mLoadingDialog.hideLoading();
                        if (mPayResultListener != null) {
                            mPayResultListener.onPayAppOrder(mOrderNo, false);
                        }
                    }
                });
    }


    /**
     * Fetches the A/B split for the two given codes and stores it through LoginLibSp only when the
     * response succeeds; a failure or error is only logged. It shares no state with the payment
     * flow.
     */
    public void getAB(int darkcode, int palycode) {
        PayRepository.getInstance().getAB(darkcode, palycode)
                .subscribe(new BaseObserver<AbBean>() {
                    @Override
                    public void onSuccess(AbBean abBean) {
                        if (abBean.isSuccess()) {
                            LoginLibSp.putABBean(abBean);
                        } else {
                            Log.e(TAG, "AB分流获取失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e(TAG, "AB分流获取异常");
                        e.printStackTrace();
                    }
                });
    }


    /**
     * Reloads the user profile after a confirmed payment.
     */
    private void memprofile(String msisdn, String usertoken) {
        mLoadingDialog.showLoading();
        LoginRepository.getInstance().memprofile(msisdn, usertoken)
                .subscribe(new BaseObserver<LoginResp>() {
                    @Override
                    public void onSuccess(LoginResp loginResp) {
                        mLoadingDialog.hideLoading();
                        if (loginResp.isSuccess()) {
                            if (mPayResultListener != null) {
                                // The listener hears about success before the LiveData gets the
                                // new UserInfo, so a listener that reads the LiveData inside
                                // onPayResult still sees the old profile.
                                mPayResultListener.onPayResult(mPayWay, mOrderNo, true);
                            }
                            // LiveData.setValue must be called on the main thread, so this
                            // callback has to be delivered there.
                            LoginEntry.getInstance().getUserLiveData().setValue(loginResp.getUserinfo());
                        } else {
                            ToastUtil.show(R.string.loginlib_pay_refresh_info_failed);
                            if (mPayResultListener != null) {
                                mPayResultListener.onPayResult(mPayWay, mOrderNo, false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mLoadingDialog.hideLoading();
                        ToastUtil.show(R.string.loginlib_pay_refresh_info_failed);
                        if (mPayResultListener != null) {
                            mPayResultListener.onPayResult(mPayWay, mOrderNo, false);
                        }
                    }
                });
    }
}
