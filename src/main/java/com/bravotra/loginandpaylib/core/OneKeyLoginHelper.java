/*
 * Drives a one-key phone login screen on the number-auth SDK. init configures the SDK, prefetches
 * a number, styles the authorization page and registers a custom XML layout; startLogin then
 * switches to tokenResultListener and asks for a login token. A success code sends the token to
 * the server to bind the current user or to log in, and a good response is saved to LoginLibSp,
 * pushed into LoginEntry's user LiveData and reported to the host listener. Other failure codes
 * open PhoneLoginActivity. Clicks on WeChat, QQ and the one-key button check the privacy checkbox,
 * and while it is unchecked a PrivacyDialog can tick it and resume that login.
 */
package com.bravotra.loginandpaylib.core;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bravotra.loginandpaylib.LoginEntry;
import com.bravotra.loginandpaylib.R;
import com.bravotra.loginandpaylib.config.LoginLibProperty;
import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.config.VipType;
import com.bravotra.loginandpaylib.entity.local.LastLoginMsg;
import com.bravotra.loginandpaylib.entity.local.SomeData;
import com.bravotra.loginandpaylib.entity.response.LoginResp;
import com.bravotra.loginandpaylib.listener.OnThirdLoginListener;
import com.bravotra.loginandpaylib.network.observer.BaseObserver;
import com.bravotra.loginandpaylib.network.repository.LoginRepository;
import com.bravotra.loginandpaylib.ui.activity.PhoneLoginActivity;
import com.bravotra.loginandpaylib.ui.view.PressedImageView;
import com.bravotra.loginandpaylib.ui.view.PrivacyDialog;
import com.bravotra.loginandpaylib.utils.ActivityManager;
import com.bravotra.loginandpaylib.utils.AnimationUtil;
import com.bravotra.loginandpaylib.utils.LoginLibSp;
import com.bravotra.loginandpaylib.utils.ScreenUtils;
import com.bravotra.loginandpaylib.utils.SingleClickUtil;
import com.bravotra.loginandpaylib.utils.ToastUtil;
import com.mobile.auth.gatewayauth.ActivityResultListener;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class OneKeyLoginHelper {
    public static final String TAG = "OneKeyLoginHelper";

    /**
     * Set in initView from LoginEntry and read again by the layout delegate and setPopAnim, so
     * initView must run before the custom page is shown.
     */
    public LoginLibProperty mLoginLibProperty;
    /**
     * Created only in init. Every other method dereferences it, so init must run before startLogin
     * or any page callback.
     */
    public PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    /**
     * Read once from LoginLibSp when the helper is constructed; the putLastLoginMsg calls below do
     * not change this field.
     */
    public final LastLoginMsg mLastLoginMsg = LoginLibSp.getLastLoginMsg();
    /**
     * Set in initView and used both for resource lookups and as the context that starts
     * PhoneLoginActivity.
     */
    public Context mContext;
    /**
     * These weak references stay null until setPopAnim's attach callback runs on the authorization
     * page, and they do not keep that page's views alive after it closes.
     */
    public WeakReference<View> mOneKeyLogBtn;
    public WeakReference<CheckBox> mCbPrivacy;
    /**
     * Built from the SDK protocol view when the page attaches.
     */
    public ObjectAnimator mShakeAnim;

    /**
     * Assigned in onViewCreated, which also sets their icons and decides their visibility.
     */
    public PressedImageView ivWechat, ivQQ, ivPhone;

    /**
     * TokenResultListener 结果回调
     */
    public final TokenResultListener numberAuthListener = new TokenResultListener() {
        @Override
        public void onTokenSuccess(String s) {
            Log.e(TAG, "认证成功：, " + s);
        }

        @Override
        public void onTokenFailed(String s) {
            Log.e(TAG, "认证成功失败：, " + s);
        }
    };

    /**
     * TokenResultListener 结果回调
     */
    public final TokenResultListener tokenResultListener = new TokenResultListener() {
        @Override
        public void onTokenFailed(String s) {
            Log.e(TAG, "获取token失败: " + s);
            // A null parse result skips the code checks and goes straight to the fallback at the
            // end of this method.
            TokenRet tokenRet = TokenRet.fromJson(s);
            if (tokenRet != null) {
                // Cancellation only closes the authorization page. It returns early, so there is
                // no fallback page and no toast.
                if ("700000".equals(tokenRet.getCode())) {//用户取消登录
                    mPhoneNumberAuthHelper.quitLoginPage();
                    return;
                } else {
                    Log.e(TAG, "onTokenFailed：非取消");
                    //非取消的失败，标记需提示一次一键登录失败
                    SomeData.isShowOneKeyFail = true;
                }
            } else {
                Log.e(TAG, "onTokenFailed：空token");
            }
            // Every path except cancellation reaches this point. A null TokenRet opens phone login
            // but shows the toast only if an earlier failure already set the flag.
            toPhoneLoginActivity(mContext);
            showToastFail();
        }

        @Override
        public void onTokenSuccess(String s) {
            Log.e(TAG, "获取token成功：" + s);
            TokenRet tokenRet = TokenRet.fromJson(s);
            if (tokenRet != null) {
                // Only 600000 carries a usable token. 600001 only reports that the page was raised
                // and needs no action. Any other code, or a null result, is handled like a
                // failure.
                if (tokenRet.getCode().equals("600000")) {//CODE_SUCCESS = 600000
                    onGetAccessToken(tokenRet.getToken());
                    Log.e(TAG, "CODE_SUCCESS = 600000");
                } else if (tokenRet.getCode().equals("600001")) {//授权页唤起成功
                    Log.e(TAG, "authPageSuccess ");
                } else {
                    Log.e(TAG, "onTokenSuccess：失败");
                    // This branch does not set SomeData.isShowOneKeyFail, so the toast appears
                    // only if a previous onTokenFailed left it set.
                    toPhoneLoginActivity(mContext);
                    showToastFail();
                }
            } else {
                Log.e(TAG, "onTokenSuccess：空token");
                toPhoneLoginActivity(mContext);
                showToastFail();
            }
        }
    };

    /**
     * LoginEntry.needBind decides whether the token is attached to the logged-in user or used for
     * a fresh login. Both paths end in the same success and failure handling.
     */
    private void onGetAccessToken(String accessToken) {
        if (LoginEntry.getInstance().needBind()) {
            processOneKeyBind(accessToken);
        } else {
            processOneKeyLogin(accessToken);
        }
    }

    /**
     * 一键绑定手机号
     */
    private void processOneKeyBind(String accessToken) {
        // Sends the one-key token together with the current user's usertoken. The user LiveData
        // must already hold a value. On a successful bind, the chain fetches memprofile with the
        // returned username and usertoken, so the subscriber gets the full profile rather than the
        // bind reply.
        LoginRepository.getInstance()
                .bindAccelerate(accessToken, LoginEntry.getInstance().getUserLiveData().getValue().getUsertoken())
                .flatMap(resp -> {
                    if (resp.isSuccess()) {
                        String username = resp.getUserinfo().getUsername();
                        String usertoken = resp.getUserinfo().getUsertoken();
                        return LoginRepository.getInstance().memprofile(username, usertoken);
                    } else {
                        // Turns an unsuccessful bind into an error, so memprofile is never called
                        // and the subscriber goes straight to onFailure.
                        return Observable.create(emitter -> emitter.onError(new Throwable()));
                    }
                })
                .subscribe(new BaseObserver<LoginResp>() {
                    @Override
                    public void onFailure(Throwable e) {
                        // Hides the SDK loading state on failure. It leaves the
                        // page open so the user can choose again.
                        mPhoneNumberAuthHelper.hideLoginLoading();
                        LoginEntry.getInstance().getOnLoginListener().onLoginResult(LoginType.ONE_KEY, false);
                        ToastUtil.show(R.string.loginlib_login_error);
                    }

                    @Override
                    public void onSuccess(LoginResp resp) {
                        // The order matters here: it persists the login type and last-login
                        // message (head portrait and username), updates the user LiveData,
                        // notifies the host listener, and only then closes the authorization page.
                        if (resp.isSuccess()) {
                            LoginLibSp.putLoginType(LoginType.ONE_KEY);
                            LoginLibSp.putLastLoginMsg(new LastLoginMsg(LoginType.ONE_KEY,
                                    resp.getUserinfo().getHead_portrait(),
                                    resp.getUserinfo().getUsername()));
                            LoginEntry.getInstance().getUserLiveData().setValue(resp.getUserinfo());
                            LoginEntry.getInstance().getOnLoginListener().onLoginResult(LoginType.ONE_KEY, true);
                            mPhoneNumberAuthHelper.quitLoginPage();
                        } else {
                            // A reply that arrives but reports failure is treated like a network
                            // failure. Loading is hidden and the page stays open for another
                            // choice.
                            mPhoneNumberAuthHelper.hideLoginLoading();
                            LoginEntry.getInstance().getOnLoginListener().onLoginResult(LoginType.ONE_KEY, false);
                            ToastUtil.show(R.string.loginlib_login_error);
                        }
                    }
                });
    }

    /**
     * 一键登录
     */
    private void processOneKeyLogin(String accessToken) {
        // Single-request version of the bind flow. It sends only the token and handles success and
        // failure the same way processOneKeyBind does.
        LoginRepository.getInstance().loginAccelerate(accessToken).subscribe(new BaseObserver<LoginResp>() {
            @Override
            public void onFailure(Throwable e) {
                mPhoneNumberAuthHelper.hideLoginLoading();
                LoginEntry.getInstance().getOnLoginListener().onLoginResult(LoginType.ONE_KEY, false);
                ToastUtil.show(R.string.loginlib_login_error);
            }

            @Override
            public void onSuccess(LoginResp resp) {
                if (resp.isSuccess()) {
                    LoginLibSp.putLoginType(LoginType.ONE_KEY);
                    LoginLibSp.putLastLoginMsg(new LastLoginMsg(LoginType.ONE_KEY,
                            resp.getUserinfo().getHead_portrait(),
                            resp.getUserinfo().getUsername()));
                    LoginEntry.getInstance().getUserLiveData().setValue(resp.getUserinfo());
                    LoginEntry.getInstance().getOnLoginListener().onLoginResult(LoginType.ONE_KEY, true);
                    mPhoneNumberAuthHelper.quitLoginPage();
                } else {
                    mPhoneNumberAuthHelper.hideLoginLoading();
                    LoginEntry.getInstance().getOnLoginListener().onLoginResult(LoginType.ONE_KEY, false);
                    ToastUtil.show(R.string.loginlib_login_error);
                }
            }
        });
    }

    /**
     * The prefetch result is only logged. Neither outcome changes later behaviour.
     */
    public final PreLoginResultListener preLoginResultListener = new PreLoginResultListener() {
        @Override
        public void onTokenSuccess(String vendor) {
            Log.e(TAG, "预取号成功: " + vendor);
        }

        @Override
        public void onTokenFailed(String vendor, String s) {
            Log.e(TAG, "预取号失败：, " + s);
        }
    };

    /**
     * The SDK reports clicks on its own controls here, using a code in s. For the one-key button
     * with the privacy box unchecked, it shows the dialog, whose OK ticks the box and clicks the
     * button again through mOneKeyLogBtn.
     */
    public final AuthUIControlClickListener authUIControlClickListener = new AuthUIControlClickListener() {
        @Override
        public void onClick(String s, Context context, String s1) {
            Log.e(TAG, "setUIClickListener s = " + s + ", s1 = " + s1);
            if ("700002".equals(s)) {//用户点击一键登录
                if (!mCbPrivacy.get().isChecked()) {
                    showPolicyCheckNotice(PrivacyDialog.ShowType.NORMAL, true, LoginType.ONE_KEY);
                }
            }
        }
    };

    /**
     * QQ login is started from the SDK's authorization activity (see qqLogin), so that activity's
     * results are forwarded here to the QQ helper.
     */
    public final ActivityResultListener activityResultListener = new ActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            LoginEntry.getInstance().getQqHelper().onActivityResultData(requestCode, resultCode, data);
        }
    };

    /**
     * Builds the delegate for the custom XML layout. Its onViewCreated styles the extra views from
     * LoginLibProperty and wires their click handlers.
     */
    private AbstractPnsViewDelegate getViewDelegate() {
        return new AbstractPnsViewDelegate() {
            @Override
            public void onViewCreated(View view) {
                // Registers the attach listener now, because the SDK checkbox, login button and
                // protocol view are only captured once the page is attached to a window.
                setPopAnim(view);
                // Converts the configured VIP hint offset from dp to pixels; the result becomes
                // the hint's top margin below.
                int dp250 = ScreenUtils.dp2px(mContext, mLoginLibProperty.getVipHintOffsetY());
                LinearLayout.LayoutParams params;

                int backBtnResId = mLoginLibProperty.getBackBtnResId();
                int wechatResId = mLoginLibProperty.getWechatResId();
                int qqtResId = mLoginLibProperty.getQqtResId();
                int phoneResId = mLoginLibProperty.getPhoneResId();

                int vipHintColor = mContext.getResources().getColor(mLoginLibProperty.getVipHintTextColor());
                int otherLoginColor = mContext.getResources().getColor(mLoginLibProperty.getOtherLoginTextColor());

                // Lookups go through getRootView, so ids are found anywhere in the authorization
                // page's view tree, not only inside the inflated custom layout.
                ImageView iv_one_key_quit = view.getRootView().findViewById(R.id.iv_one_key_quit);
                TextView tv_vip_hint = view.getRootView().findViewById(R.id.tv_vip_hint);
                TextView tv_other_login = view.getRootView().findViewById(R.id.tv_other_login);
                View divider_left = view.getRootView().findViewById(R.id.divider_left);
                View divider_right = view.getRootView().findViewById(R.id.divider_right);
                ivWechat = view.getRootView().findViewById(R.id.iv_wechat_login);
                ivQQ = view.getRootView().findViewById(R.id.iv_qq_login);
                ivPhone = view.getRootView().findViewById(R.id.iv_phone_login);

                iv_one_key_quit.setImageResource(backBtnResId);
                // The hint is shown only when the current user's VipType is not NONE. This needs a
                // non-null value in the user LiveData.
                if (LoginEntry.getInstance().getUserLiveData().getValue().getVipType() != VipType.NONE) {
                    tv_vip_hint.setVisibility(View.VISIBLE);
                    tv_vip_hint.setText(mLoginLibProperty.getVipHintText());
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = dp250;
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    tv_vip_hint.setLayoutParams(params);
                    tv_vip_hint.setTextColor(vipHintColor);
                } else {
                    tv_vip_hint.setVisibility(View.GONE);
                }
                tv_other_login.setTextColor(otherLoginColor);
                divider_left.setBackgroundColor(otherLoginColor);
                divider_right.setBackgroundColor(otherLoginColor);
                ivWechat.setImageResource(wechatResId);
                ivQQ.setImageResource(qqtResId);
                ivPhone.setImageResource(phoneResId);
                // WeChat and QQ icons are made visible only when their app ids are configured;
                // otherwise they keep the visibility from the layout. The phone icon is always
                // made visible.
                if (LoginEntry.getInstance().getProperty().getWechatAppId() != null) {
                    ivWechat.setVisibility(View.VISIBLE);
                }
                if (LoginEntry.getInstance().getProperty().getQqAppId() != null) {
                    ivQQ.setVisibility(View.VISIBLE);
                }
                ivPhone.setVisibility(View.VISIBLE);

                // SingleClickUtil wraps every handler here. The back icon just closes the
                // authorization page.
                SingleClickUtil.setSingleClickListener(iv_one_key_quit, v -> {
                    mPhoneNumberAuthHelper.quitLoginPage();
                });

                // With the box ticked, WeChat login starts at once. Otherwise the dialog remembers
                // LoginType.WX, and its OK starts wechatLogin after ticking the box.
                SingleClickUtil.setSingleClickListener(ivWechat, v -> {
                    if (!mCbPrivacy.get().isChecked()) {
                        showPolicyCheckNotice(PrivacyDialog.ShowType.NORMAL, true, LoginType.WX);
                    } else {
                        wechatLogin();
                    }
                });

                SingleClickUtil.setSingleClickListener(ivQQ, v -> {
                    if (!mCbPrivacy.get().isChecked()) {
                        showPolicyCheckNotice(PrivacyDialog.ShowType.NORMAL, true, LoginType.QQ);
                    } else {
                        qqLogin();
                    }
                });

                // Opens phone login first and then closes the authorization page.
                SingleClickUtil.setSingleClickListener(ivPhone, v -> {
                    toPhoneLoginActivity(mContext);
                    mPhoneNumberAuthHelper.quitLoginPage();
                });
            }
        };
    }

    /**
     * Call order matters: create the helper with the application context, set the SDK key,
     * prefetch, apply the UI config (initView also stores mContext and mLoginLibProperty for the
     * delegate), register listeners, then replace any earlier custom layouts with this one.
     * Removing both kinds of config before adding means repeated init calls leave only this layout
     * registered.
     */
    public void init(Context context) {
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context.getApplicationContext(), numberAuthListener);
        mPhoneNumberAuthHelper.setAuthSDKInfo(LoginEntry.getInstance().getProperty().getOneKeyToken());
        //预取号
        mPhoneNumberAuthHelper.accelerateLoginPage(300000, preLoginResultListener);
        initView(context);
        mPhoneNumberAuthHelper.setUIClickListener(authUIControlClickListener);
        //环境检查
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
        mPhoneNumberAuthHelper.setActivityResultListener(activityResultListener);
        //移除xml方式添加的自定义布局配置
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
        //移除代码方式添加的自定义view配置
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
        AuthRegisterXmlConfig authRegisterXmlConfig = new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.loginlib_one_key_login, getViewDelegate()).build();
        mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(authRegisterXmlConfig);
    }

    /**
     * Stores the context and properties, then resolves the configured resource ids into drawables
     * and colors for AuthUIConfig. The logo is fixed at 80 by 80 and the number text at 20 dp. The
     * status bar, nav bar, slogan, account switch and the login button's automatic toast are
     * hidden.
     */
    private void initView(Context context) {
        mContext = context;
        mLoginLibProperty = LoginEntry.getInstance().getProperty();
        Drawable backBtn = ContextCompat.getDrawable(context, mLoginLibProperty.getBackBtnResId());
        Drawable logo = ContextCompat.getDrawable(context, mLoginLibProperty.getLogoImgResId());
        Drawable logBtn = ContextCompat.getDrawable(context, mLoginLibProperty.getLogBtnResId());
        Drawable pageBg = ContextCompat.getDrawable(context, mLoginLibProperty.getPageBgResId());

        int colorNumber = mContext.getResources().getColor(mLoginLibProperty.getNumberColor());
        int colorLogBtnText = mContext.getResources().getColor(mLoginLibProperty.getLogBtnTextColor());
        int colorPrivacy = mContext.getResources().getColor(mLoginLibProperty.getPrivacyColor());
        int colorPrivacyClick = mContext.getResources().getColor(mLoginLibProperty.getPrivacyClickColor());

        int logoOffsetY = mLoginLibProperty.getLogoOffsetY(); //Logo距离页面顶部距离
        int numberOffsetY = mLoginLibProperty.getNumFieldOffsetY();//号码栏距离页面顶部距离
        int logBtnOffsetY = mLoginLibProperty.getLogBtnOffsetY();//登录按钮的y偏移
        int privacyOffsetY = mLoginLibProperty.getPrivacyOffsetY();

        // These URLs become the two app privacy entries shown next to the vendor's own agreement,
        // which is wrapped in 《 and 》.
        String userAgreementUrl = mLoginLibProperty.getUserAgreementUrl();
        String privacyUrl = mLoginLibProperty.getPrivacyUrl();

        AuthUIConfig.Builder builder = new AuthUIConfig.Builder()
                .setStatusBarHidden(true)
                .setNavHidden(true)
                //==========协议页设置=================
                .setWebNavReturnImgDrawable(ContextCompat.getDrawable(context, R.drawable.loginlib_ic_back_black))//设置协议web页返回icon
                .setWebNavColor(context.getResources().getColor(R.color.loginlib_color_white)) //设置协议web页导航栏背景色
                .setWebNavTextColor(context.getResources().getColor(R.color.loginlib_color_black))//设置协议web页导航栏标题颜色
                //==========授权页设置=================
                .setLogoImgDrawable(logo)
                .setLogoOffsetY(logoOffsetY)
                .setLogoHeight(80)
                .setLogoWidth(80)
                .setSloganHidden(true)
                .setNumberColor(colorNumber)
                .setNumFieldOffsetY(numberOffsetY)
                .setNumberSizeDp(20) //设置号码栏字号
                .setLogBtnText(context.getString(R.string.loginlib_onkey_login))
                .setLogBtnBackgroundDrawable(logBtn)
                .setLogBtnTextColor(colorLogBtnText)
                .setLogBtnOffsetY(logBtnOffsetY)
                .setSwitchAccHidden(true)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setAppPrivacyColor(colorPrivacy, colorPrivacyClick)
                .setAppPrivacyOne(context.getResources().getString(R.string.loginlib_user_agreement_), userAgreementUrl)
                .setAppPrivacyTwo(context.getResources().getString(R.string.loginlib_privacy_policy_), privacyUrl)
                .setProtocolGravity(Gravity.START)
                .setPrivacyOffsetY(privacyOffsetY)
                .setLogBtnToastHidden(true)//设置是否隐藏登录按钮/元素点击时的自动toast
                .setPageBackgroundDrawable(pageBg);
        mPhoneNumberAuthHelper.setAuthUIConfig(builder.create());
    }

    /**
     * Switches the auth listener first, so the token result reaches tokenResultListener instead of
     * the logging-only listener set in init.
     */
    public void startLogin(Context context) {
        mPhoneNumberAuthHelper.setAuthListener(tokenResultListener);
        mPhoneNumberAuthHelper.getLoginToken(context, 5000);
    }

    /**
     * 微信登录
     */
    private void wechatLogin() {
        // On success it saves the WX login type and a LastLoginMsg built from uid and
        // access_token, reports success and closes the page. Failure and cancel are only reported,
        // so the authorization page stays open.
        LoginEntry.getInstance().getWechatHelper().wechatLogin(new OnThirdLoginListener() {
            @Override
            public void onSuccess(String uid, String access_token) {
                LoginLibSp.putLoginType(LoginType.WX);
                LoginLibSp.putLastLoginMsg(new LastLoginMsg(LoginType.WX, uid, access_token));
                LoginEntry.getInstance().getOnLoginListener().onLoginResult(LoginType.WX, true);
                mPhoneNumberAuthHelper.quitLoginPage();
            }

            @Override
            public void onFailed() {
                LoginEntry.getInstance().getOnLoginListener().onLoginResult(LoginType.WX, false);
            }

            @Override
            public void onCancel() {
                LoginEntry.getInstance().getOnLoginListener().onCancel(LoginType.WX);
            }
        });
    }

    /**
     * qq登录
     */
    private void qqLogin() {
        // The SDK's authorization activity hosts the QQ request, which is why
        // activityResultListener forwards its results to the QQ helper. The outcome handling
        // matches wechatLogin with LoginType.QQ.
        LoginEntry.getInstance().getQqHelper().qqLogin(
                ActivityManager.getInstance().getOneKeyAuthActivity(), new OnThirdLoginListener() {
                    @Override
                    public void onSuccess(String uid, String access_token) {
                        LoginLibSp.putLoginType(LoginType.QQ);
                        LoginLibSp.putLastLoginMsg(new LastLoginMsg(LoginType.QQ, uid, access_token));
                        LoginEntry.getInstance().getOnLoginListener().onLoginResult(LoginType.QQ, true);
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }

                    @Override
                    public void onFailed() {
                        LoginEntry.getInstance().getOnLoginListener().onLoginResult(LoginType.QQ, false);
                    }

                    @Override
                    public void onCancel() {
                        LoginEntry.getInstance().getOnLoginListener().onCancel(LoginType.QQ);
                    }
                });
    }

    /**
     * 跳转手机号登录页
     */
    private void toPhoneLoginActivity(Context context) {
        PhoneLoginActivity.start(context);
    }

    /**
     * On attach, it restyles the SDK checkbox with the configured drawable, keeps only that
     * checkbox in its container, saves weak references to it and to the login button, and builds
     * the shake animation for the protocol view. Detaching does nothing.
     */
    private void setPopAnim(View view) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (v != null) {
                    int privacyCbResId = mLoginLibProperty.getPrivacyCbResId();
                    Drawable drawable = ContextCompat.getDrawable(mContext, privacyCbResId);
                    View rootView = view.getRootView();
                    FrameLayout cbParent = rootView.findViewById(R.id.authsdk_checkbox_view);
                    CheckBox checkBox = (CheckBox) cbParent.getChildAt(0);
                    checkBox.setBackground(drawable);
                    // Clears every child of the checkbox container and adds the restyled checkbox
                    // back, so it becomes the only child.
                    cbParent.removeAllViews();
                    cbParent.addView(checkBox);
                    View loginBtn = rootView.findViewById(R.id.authsdk_login_view);
                    mCbPrivacy = new WeakReference<>(checkBox);
                    mOneKeyLogBtn = new WeakReference<>(loginBtn);
                    RelativeLayout authsdk_protocol_view = rootView.findViewById(R.id.authsdk_protocol_view);
                    mShakeAnim = AnimationUtil.getShakeByPropertyAnim(authsdk_protocol_view);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }

    /**
     * Shows the privacy dialog on the top activity. On OK it ticks the box, except for the PHONE
     * show type, then resumes the remembered login: WX, QQ, or a click on the one-key button for
     * any other type. That click goes back through authUIControlClickListener with the box now
     * checked.
     */
    private void showPolicyCheckNotice(PrivacyDialog.ShowType showType, boolean b, LoginType loginType) {
        new PrivacyDialog(ActivityManager.getInstance().getTopActivity(), showType, b,
                new PrivacyDialog.OnClickOkListener() {
                    @Override
                    public void onClickOk(PrivacyDialog.ShowType showType) {
                        // Every call in this helper passes NORMAL, so the box is always ticked
                        // from here.
                        if (showType != PrivacyDialog.ShowType.PHONE) {
                            mCbPrivacy.get().setChecked(true);
                        }
                        if (loginType == LoginType.WX) {
                            wechatLogin();
                        } else if (loginType == LoginType.QQ) {
                            qqLogin();
                        } else {
                            mOneKeyLogBtn.get().performClick();
                        }
                    }
                }).showDialog();
    }

    /**
     * The toast shows at most once per setting of the flag. For example, a non-cancel
     * onTokenFailed sets it, the toast shows and the flag is cleared; a later null token then
     * falls back without a toast.
     */
    private void showToastFail() {
        if (SomeData.isShowOneKeyFail) {
            ToastUtil.show(R.string.loginlib_onkey_failed);
            SomeData.isShowOneKeyFail = false;
        }
    }
}
