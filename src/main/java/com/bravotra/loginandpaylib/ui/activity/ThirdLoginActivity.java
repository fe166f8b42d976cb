/*
 * Shows a quick re-login screen built around the last saved login: avatar, nickname and a main
 * button matching the previous method (WeChat, QQ or one-key phone login), plus icons for the
 * other methods. Layout and colours come from the shared LoginLibProperty. Every click goes
 * through onClick into startNext, which either logs in at once or first asks for privacy consent
 * through PrivacyDialog. A WeChat or QQ success saves the new login type and last-login record,
 * reports to the global OnLoginListener and closes the screen, while a failure or cancel leaves it
 * open for another try.
 */
package com.bravotra.loginandpaylib.ui.activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bravotra.loginandpaylib.LoginEntry;
import com.bravotra.loginandpaylib.R;
import com.bravotra.loginandpaylib.config.LoginLibProperty;
import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.config.VipType;
import com.bravotra.loginandpaylib.databinding.LoginlibActivityThirdLoginBinding;
import com.bravotra.loginandpaylib.entity.local.LastLoginMsg;
import com.bravotra.loginandpaylib.listener.OnLoginListener;
import com.bravotra.loginandpaylib.listener.OnThirdLoginListener;
import com.bravotra.loginandpaylib.ui.view.PrivacyDialog;
import com.bravotra.loginandpaylib.utils.ActivityManager;
import com.bravotra.loginandpaylib.utils.LoginLibSp;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ThirdLoginActivity extends BaseActivity implements View.OnClickListener {

    public LoginLibProperty mProperty;
    public LoginlibActivityThirdLoginBinding mBinding;
    /**
     * Read once when the activity object is constructed, before onCreate; its login type decides
     * the main button here and the click routing in onClick.
     */
    public final LastLoginMsg mLastLoginMsg = LoginLibSp.getLastLoginMsg();
    /**
     * Captured at construction and may be null, which every callback below checks before
     * reporting.
     */
    public final OnLoginListener mOnLoginListener = LoginEntry.getInstance().getOnLoginListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = LoginlibActivityThirdLoginBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Must be set before initView, which reads nearly every style value from it.
        mProperty = LoginEntry.getInstance().getProperty();
        initView();
    }

    private void initView() {
        mBinding.pageBg.setBackgroundResource(mProperty.getPageBgResId());
        mBinding.ivClose.setImageResource(mProperty.getBackBtnResId());

        // Loads the last avatar URL, showing the library logo while it loads, and crops the image
        // to a circle.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                .load(mLastLoginMsg.getHeadUrl())
                .placeholder(mProperty.getLogoImgResId());
        CircleCrop listener = new CircleCrop();
        RequestOptions requestOptions =
                new RequestOptions().transform(listener);
        requestBuilder.apply(requestOptions).into(mBinding.ivHead);

        mBinding.tvNickName.setText(mLastLoginMsg.getNickName());
        mBinding.tvNickName.setTextColor(getResources().getColor(mProperty.getNumberColor()));
        // Assumes the user LiveData already holds a value; any VIP type other than NONE shows the
        // hint line.
        if(LoginEntry.getInstance().getUserLiveData().getValue().getVipType() != VipType.NONE){
            mBinding.tvVipHint.setVisibility(View.VISIBLE);
            mBinding.tvVipHint.setText(mProperty.getVipHintText());
            mBinding.tvVipHint.setTextColor(getResources().getColor(mProperty.getVipHintTextColor()));
        }else{
            mBinding.tvVipHint.setVisibility(View.GONE);
        }

        mBinding.tvLogin.setTextColor(getResources().getColor(mProperty.getLogBtnTextColor()));
        Drawable privacyCbDrawable = ContextCompat.getDrawable(this,  mProperty.getPrivacyCbResId());
        mBinding.cbAuth.setBackground(privacyCbDrawable);
        setPrivacyText();

        mBinding.otherLogin.tvOtherLogin.setTextColor(getResources().getColor(mProperty.getOtherLoginTextColor()));
        mBinding.otherLogin.dividerLeft.setBackgroundColor(getResources().getColor(mProperty.getOtherLoginTextColor()));
        mBinding.otherLogin.dividerRight.setBackgroundColor(getResources().getColor(mProperty.getOtherLoginTextColor()));
        mBinding.otherLogin.ivWechatLogin.setImageResource(mProperty.getWechatResId());
        mBinding.otherLogin.ivQqLogin.setImageResource(mProperty.getQqtResId());
        mBinding.otherLogin.ivPhoneLogin.setImageResource(mProperty.getPhoneResId());

        // Picks the main button from the stored login type; any type other than WX or QQ falls
        // through to the one-key layout.
        if(mLastLoginMsg.getLoginType() == LoginType.WX){
            //上次为微信登录情况
            showWechatLogin();
        }else if (mLastLoginMsg.getLoginType() == LoginType.QQ){
            //上次为qq登录情况
            showQQLogin();
        }else { //上次为其他手机号一键登录方式
            showOneKeyLogin();
        }

        // All five views share one listener; onClick tells them apart by view id.
        mBinding.ivClose.setOnClickListener(this);
        mBinding.tvLogin.setOnClickListener(this);
        mBinding.otherLogin.ivWechatLogin.setOnClickListener(this);
        mBinding.otherLogin.ivQqLogin.setOnClickListener(this);
        mBinding.otherLogin.ivPhoneLogin.setOnClickListener(this);
    }

    /**
     * Turns the agreement string into two tappable links, each opening WebActivity with its own
     * URL and title.
     */
    private void setPrivacyText(){
        mBinding.tvAgreement.setTextColor(getResources().getColor(mProperty.getPrivacyColor()));
        String mAgreementTxt = getString(R.string.loginlib_phone_login_agreement);
        SpannableString ss = new SpannableString(mAgreementTxt);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                WebActivity.start(ThirdLoginActivity.this,mProperty.getUserAgreementUrl(), getString(R.string.loginlib_user_agreement_));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the whole draw state without calling super, so the link gets only the
                // configured colour and no underline.
                ds.setColor(getResources().getColor(mProperty.getPrivacyClickColor()));
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                WebActivity.start(ThirdLoginActivity.this,mProperty.getPrivacyUrl(), getString(R.string.loginlib_privacy_policy_));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(mProperty.getPrivacyClickColor()));
            }
        };
        // The offsets are fixed character positions in the agreement string: the first link covers
        // characters 7 to 12 and the second runs from 14 to the end. A reworded or translated
        // string must keep that layout, or the links land on the wrong words.
        ss.setSpan(clickableSpan1,7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan2,14, mAgreementTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the spans still draw, but tapping them does nothing.
        mBinding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tvAgreement.setText(ss);
    }

    /**
     * WeChat is the main button here, so its icon is removed from the other-methods row. The QQ
     * and phone icons are switched on only when a QQ app id or one-key token is configured;
     * otherwise they keep the visibility set by the layout.
     */
    private void showWechatLogin(){
        mBinding.linearAgreement.setVisibility(View.VISIBLE);
        mBinding.tvLogin.setText(R.string.loginlib_wx_login);
        mBinding.tvLogin.setBackgroundResource(R.drawable.loginlib_shape_wx_btn);

        mBinding.otherLogin.ivWechatLogin.setVisibility(View.GONE);

        if(mProperty.getQqAppId() != null){
            mBinding.otherLogin.ivQqLogin.setVisibility(View.VISIBLE);
        }
        if(mProperty.getOneKeyToken() != null){
            mBinding.otherLogin.ivPhoneLogin.setVisibility(View.VISIBLE);
        }
    }

    private void showQQLogin(){
        mBinding.linearAgreement.setVisibility(View.VISIBLE);
        mBinding.tvLogin.setText(R.string.loginlib_qq_login);
        mBinding.tvLogin.setBackgroundResource(R.drawable.loginlib_shape_qq_btn);

        if(mProperty.getWechatAppId() != null){
            mBinding.otherLogin.ivWechatLogin.setVisibility(View.VISIBLE);
        }
        mBinding.otherLogin.ivQqLogin.setVisibility(View.GONE);
        if(mProperty.getOneKeyToken() != null){
            mBinding.otherLogin.ivPhoneLogin.setVisibility(View.VISIBLE);
        }
    }

    private void showOneKeyLogin(){
        // The one-key path never reads cbAuth, so the agreement row is hidden; startNext decides
        // by the property's isChecked flag instead.
        mBinding.linearAgreement.setVisibility(View.GONE);
        mBinding.tvLogin.setText(R.string.loginlib_onkey_login);
        mBinding.tvLogin.setBackgroundResource(mProperty.getLogBtnResId());

        if(mProperty.getWechatAppId() != null){
            mBinding.otherLogin.ivWechatLogin.setVisibility(View.VISIBLE);
        }
        if(mProperty.getQqAppId() != null){
            mBinding.otherLogin.ivQqLogin.setVisibility(View.VISIBLE);
        }
        // The phone icon is always shown here; in this layout onClick sends it to the phone number
        // login page.
        mBinding.otherLogin.ivPhoneLogin.setVisibility(View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_close){
            finish();
        }else if(id == R.id.tv_login){
            LoginType loginType;
            boolean needShowDialog;
            // Both branches log in with the last used method; only WeChat and QQ pass
            // needShowDialog as true to the PrivacyDialog.
            if(mLastLoginMsg.getLoginType() == LoginType.WX ||
                    mLastLoginMsg.getLoginType() == LoginType.QQ){
                loginType = mLastLoginMsg.getLoginType();
                needShowDialog = true;
            }else{
                loginType = mLastLoginMsg.getLoginType();
                needShowDialog = false;
            }
            startNext(loginType,needShowDialog);
        }else if(id == R.id.iv_wechat_login){
            startNext(LoginType.WX,true);
        }else if(id == R.id.iv_qq_login){
            startNext(LoginType.QQ,true);
        }else if(id == R.id.iv_phone_login){
            // After a WeChat or QQ login the main button is not one-key, so this icon runs one-key
            // login. Otherwise the main button already does that, and the icon opens the phone
            // number page and closes this one.
            if(mLastLoginMsg.getLoginType() == LoginType.WX ||
                    mLastLoginMsg.getLoginType() == LoginType.QQ ){ //之前登录方式为微信/qq时
                startNext(LoginType.ONE_KEY,false);
            }else {
                PhoneLoginActivity.start(this);
                finish();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * WeChat and QQ go ahead only when the on-screen cbAuth box is ticked; otherwise the privacy
     * dialog runs first. Any other type uses the property's isChecked flag instead: when true the
     * PHONE dialog runs first, and when false one-key login starts right away and this screen
     * closes.
     */
    private void startNext(LoginType loginType,boolean needShowDialog){
        if(loginType == LoginType.WX){
            if(mBinding.cbAuth.isChecked()){
                wechatLogin();
            }else{
                showPolicyCheckNotice(PrivacyDialog.ShowType.NORMAL,needShowDialog,loginType);
            }
        }else if(loginType == LoginType.QQ){
            if(mBinding.cbAuth.isChecked()){
                qqLogin();
            }else{
                showPolicyCheckNotice(PrivacyDialog.ShowType.NORMAL,needShowDialog,loginType);
            }
        }else{
            if(LoginEntry.getInstance().getProperty().isChecked()){
                showPolicyCheckNotice(PrivacyDialog.ShowType.PHONE,needShowDialog,loginType);
            }else {
                LoginEntry.getInstance().getOneKeyLoginHelper().startLogin(this);
                finish();
            }
        }
    }

    /**
     * On success the WeChat login becomes the stored last login, so the next visit opens with the
     * WeChat layout.
     */
    private void wechatLogin(){
        LoginEntry.getInstance().getWechatHelper().wechatLogin(new OnThirdLoginListener() {
            @Override
            public void onSuccess(String openId,String nickName) {
                LoginLibSp.putLoginType(LoginType.WX);
                LoginLibSp.putLastLoginMsg(new LastLoginMsg(LoginType.WX,openId,nickName));
                if(mOnLoginListener != null){
                    mOnLoginListener.onLoginResult(LoginType.WX,true);
                }
                finish();
            }

            @Override
            public void onFailed() {
                if(mOnLoginListener != null){
                    mOnLoginListener.onLoginResult(LoginType.WX,false);
                }
            }

            @Override
            public void onCancel() {
                if(mOnLoginListener != null){
                    mOnLoginListener.onCancel(LoginType.WX);
                }
            }
        });
    }

    /**
     * Passes this activity to the QQ helper; the QQ result comes back through onActivityResult
     * below.
     */
    private void qqLogin(){
        LoginEntry.getInstance().getQqHelper().qqLogin(this, new OnThirdLoginListener() {
            @Override
            public void onSuccess(String openId, String nickName) {
                LoginLibSp.putLoginType(LoginType.QQ);
                LoginLibSp.putLastLoginMsg(new LastLoginMsg(LoginType.QQ,openId,nickName));
                if(mOnLoginListener != null){
                    mOnLoginListener.onLoginResult(LoginType.QQ,true);
                }
                finish();
            }

            @Override
            public void onFailed() {
                if(mOnLoginListener != null){
                    mOnLoginListener.onLoginResult(LoginType.QQ,false);
                }
            }

            @Override
            public void onCancel() {
                if(mOnLoginListener != null){
                    mOnLoginListener.onCancel(LoginType.QQ);
                }
            }
        });
    }

    /**
     * The dialog is attached to the top activity from ActivityManager rather than to this one. Its
     * callback ticks cbAuth for non-PHONE dialogs, so later taps skip the dialog, and then starts
     * the chosen login. Inside the lambda, this still refers to ThirdLoginActivity.
     */
    private void showPolicyCheckNotice(PrivacyDialog.ShowType showType, boolean needShowDialog,LoginType loginType) {
        new PrivacyDialog(ActivityManager.getInstance().getTopActivity(),
                showType,
                needShowDialog,
                showtype -> {
                    if(showtype != PrivacyDialog.ShowType.PHONE){
                        mBinding.cbAuth.setChecked(true);
                    }
                    if(loginType == LoginType.WX){
                        wechatLogin();
                    }else if(loginType == LoginType.QQ){
                        qqLogin();
                    }else {
                        LoginEntry.getInstance().getOneKeyLoginHelper().startLogin(this);
                        finish();
                    }
                }).showDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to the QQ helper, so the QQ login started in qqLogin can
        // deliver its result.
        LoginEntry.getInstance().getQqHelper().onActivityResultData(requestCode,resultCode,data);
    }

    public static void start(Context context){
        Intent intent = new Intent(context, ThirdLoginActivity.class);
        // NEW_TASK lets callers start this screen from a non-activity Context, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
