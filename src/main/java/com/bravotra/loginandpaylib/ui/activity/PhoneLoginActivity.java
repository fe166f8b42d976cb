/*
 * Runs a phone-number login screen: the user enters a phone number, an optional image code and an
 * SMS code, requests the SMS through LoginRepository, then logs in or binds the phone. The same
 * screen offers one-key, WX and QQ login, each gated by the privacy-agreement checkbox or a
 * PrivacyDialog. Two fields hold shared state: isSafe picks the request variant that needs no
 * image code, and countdownRunning keeps the get-code button disabled during the 60-second resend
 * wait. Each successful login saves the login type and a LastLoginMsg through LoginLibSp, reports
 * to the OnLoginListener and finishes the activity; phone logins also publish the user info on
 * LoginEntry's user LiveData.
 */
package com.bravotra.loginandpaylib.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bravotra.loginandpaylib.LoginEntry;
import com.bravotra.loginandpaylib.R;
import com.bravotra.loginandpaylib.config.LoginLibProperty;
import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.config.VipType;
import com.bravotra.loginandpaylib.databinding.LoginlibActivityPhoneLoginBinding;
import com.bravotra.loginandpaylib.entity.local.LastLoginMsg;
import com.bravotra.loginandpaylib.entity.response.BaseResponse;
import com.bravotra.loginandpaylib.entity.response.LoginResp;
import com.bravotra.loginandpaylib.entity.response.VerifyImageResp;
import com.bravotra.loginandpaylib.listener.OnLoginListener;
import com.bravotra.loginandpaylib.listener.OnThirdLoginListener;
import com.bravotra.loginandpaylib.network.observer.BaseObserver;
import com.bravotra.loginandpaylib.network.repository.LoginRepository;
import com.bravotra.loginandpaylib.ui.view.PrivacyDialog;
import com.bravotra.loginandpaylib.utils.ActivityManager;
import com.bravotra.loginandpaylib.utils.LoginLibSp;
import com.bravotra.loginandpaylib.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observable;

/**
 * Every clickable view registered in initView routes to onClick, which dispatches on the view id.
 * Results reach the caller only through the shared OnLoginListener and LoginEntry's LiveData.
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "PhoneLoginActivity";

    /**
     * Inflated in onCreate, so it is null until then; every method below assumes it is set.
     */
    public LoginlibActivityPhoneLoginBinding mBinding;

    /**
     * Supplies the resource ids, colors, texts, URLs and third-party app ids used to theme and
     * configure the page.
     */
    public LoginLibProperty mProperty;
    /**
     * Read once in onCreate; here it is only used to prefill the phone field when the last login
     * was a PHONE login.
     */
    public LastLoginMsg mLastLoginMsg;
    /**
     * Captured once when the activity is constructed; it may be null, so every callback below
     * checks it before use.
     */
    public final OnLoginListener mOnLoginListener = LoginEntry.getInstance().getOnLoginListener();
    /**
     * True means SMS requests and logins use the variants without an image code. In this class it
     * only changes from true to false, when the SMS request answers with 28001 or 28002; nothing
     * sets it back.
     */
    public boolean isSafe = true;

    /**
     * Set in startCountDown and cleared in onFinish; updateUIState reads it so that typing during
     * the wait does not re-enable the get-code button.
     */
    public boolean countdownRunning; // 倒计时是否正在进行

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = LoginlibActivityPhoneLoginBinding.inflate(this.getLayoutInflater());
        setContentView(mBinding.getRoot());
        mProperty = LoginEntry.getInstance().getProperty();
        mLastLoginMsg = LoginLibSp.getLastLoginMsg();

        initView();
    }

    private void initView() {
        // One watcher is shared by all three inputs, so any edit to the phone, image code or SMS
        // code recomputes both button states and the clear icons.
        TextWatcherAdapter textWatcher = new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateUIState();
            }
        };
        mBinding.ivClose.setImageResource(mProperty.getBackBtnResId());
        mBinding.etPhone.addTextChangedListener(textWatcher);
        mBinding.etImgCode.addTextChangedListener(textWatcher);
        mBinding.etCode.addTextChangedListener(textWatcher);
        // 设置上次登录的账号
        if (mLastLoginMsg.getLoginType() == LoginType.PHONE) {
            // The value comes from the name argument that the phone-login callbacks pass to
            // LastLoginMsg, which is the returned user name.
            mBinding.etPhone.setText(mLastLoginMsg.getNickName());
        }

        mBinding.pageBg.setBackgroundResource(mProperty.getPageBgResId());
        mBinding.tvLoginTitle.setTextColor(getResources().getColor(mProperty.getPhonePageTitleTextColor()));

        // 是否显示vip提示
        if (LoginEntry.getInstance().getUserLiveData().getValue().getVipType() != VipType.NONE) {
            mBinding.tvVipHint.setVisibility(View.VISIBLE);
            mBinding.tvVipHint.setText(mProperty.getVipHintText());
            mBinding.tvVipHint.setTextColor(getResources().getColor(mProperty.getVipHintTextColor()));
        } else {
            mBinding.tvVipHint.setVisibility(View.GONE);
        }

        mBinding.etPhone.setTextColor(getResources().getColor(mProperty.getPhonePageInputTextColor()));
        mBinding.etPhone.setHintTextColor(getResources().getColor(mProperty.getPhonePageInputHintTextColor()));
        mBinding.etImgCode.setTextColor(getResources().getColor(mProperty.getPhonePageInputTextColor()));
        mBinding.etImgCode.setHintTextColor(getResources().getColor(mProperty.getPhonePageInputHintTextColor()));
        mBinding.etCode.setTextColor(getResources().getColor(mProperty.getPhonePageInputTextColor()));
        mBinding.etCode.setHintTextColor(getResources().getColor(mProperty.getPhonePageInputHintTextColor()));
        // The get-code text uses the input hint color while disabled and the privacy click color
        // while enabled, so the countdown and invalid-input states look greyed out.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_enabled}
                },
                new int[]{
                        getResources().getColor(mProperty.getPhonePageInputHintTextColor()),
                        getResources().getColor(mProperty.getPrivacyClickColor()),
                }
        );
        mBinding.tvGetCode.setTextColor(colorStateList);
        mBinding.tvLogin.setBackgroundResource(mProperty.getLogBtnResId());
        mBinding.tvLogin.setTextColor(getResources().getColor(mProperty.getLogBtnTextColor()));

        // 隐私复选框背景
        Drawable cbAuth = ContextCompat.getDrawable(this, mProperty.getPrivacyCbResId());
        mBinding.cbAuth.setBackground(cbAuth);
        setPrivacyText();

        mBinding.otherLogin.tvOtherLogin.setTextColor(getResources().getColor(mProperty.getOtherLoginTextColor()));
        mBinding.otherLogin.dividerLeft.setBackgroundColor(getResources().getColor(mProperty.getOtherLoginTextColor()));
        mBinding.otherLogin.dividerRight.setBackgroundColor(getResources().getColor(mProperty.getOtherLoginTextColor()));
        mBinding.otherLogin.ivWechatLogin.setImageResource(mProperty.getWechatResId());
        mBinding.otherLogin.ivQqLogin.setImageResource(mProperty.getQqtResId());
        mBinding.otherLogin.ivPhoneLogin.setImageResource(mProperty.getPhoneResId());
        // The one-key icon is always shown. The WX and QQ icons are shown only when their app ids
        // are configured, so a host without those ids never reaches wechatLogin or qqLogin from
        // here.
        mBinding.otherLogin.ivOneKeyLogin.setVisibility(View.VISIBLE);
        if (mProperty.getWechatAppId() != null) {
            mBinding.otherLogin.ivWechatLogin.setVisibility(View.VISIBLE);
        }
        if (mProperty.getQqAppId() != null) {
            mBinding.otherLogin.ivQqLogin.setVisibility(View.VISIBLE);
        }
        // All listeners point to this activity; onClick tells the views apart by id.
        mBinding.ivClose.setOnClickListener(this);
        mBinding.tvLogin.setOnClickListener(this);
        mBinding.tvGetCode.setOnClickListener(this);
        mBinding.ivImageCode.setOnClickListener(this);
        mBinding.ivClearPhone.setOnClickListener(this);
        mBinding.ivClearMsgCode.setOnClickListener(this);
        mBinding.otherLogin.ivOneKeyLogin.setOnClickListener(this);
        mBinding.otherLogin.ivWechatLogin.setOnClickListener(this);
        mBinding.otherLogin.ivQqLogin.setOnClickListener(this);
        mBinding.otherLogin.ivPhoneLogin.setOnClickListener(this);
    }

    /**
     * 更新UI状态
     */
    private void updateUIState() {
        // Raw, untrimmed text is used here, so a number with a stray space has a length other than
        // 11 and keeps both buttons disabled.
        String phone = mBinding.etPhone.getText().toString();
        String imgCode = mBinding.etImgCode.getText().toString();
        String msgCode = mBinding.etCode.getText().toString();
        // 手机号码不为空，并且长度是11位，需要图形验证码时图片验证码不为空
        boolean phoneNumberNotNull = !TextUtils.isEmpty(phone) && phone.length() == 11 && (isSafe || !TextUtils.isEmpty(imgCode));
        // 手机号码不为空，并且图片验证码不为空，短信验证码不为空
        boolean canChangeLoginBtn = phoneNumberNotNull && !TextUtils.isEmpty(msgCode);

        // 获取验证码按钮
        mBinding.tvGetCode.setEnabled(phoneNumberNotNull && !countdownRunning);
        // Login needs everything get-code needs plus a non-empty SMS code; the code's content is
        // not checked on the client.
        mBinding.tvLogin.setEnabled(canChangeLoginBtn);

        // The clear icons are shown only while their field has text, so clearing a field also
        // hides its icon through the watcher.
        if (phone.isEmpty()) {
            mBinding.ivClearPhone.setVisibility(View.GONE);
        } else {
            mBinding.ivClearPhone.setVisibility(View.VISIBLE);
        }
        if (msgCode.isEmpty()) {
            mBinding.ivClearMsgCode.setVisibility(View.GONE);
        } else {
            mBinding.ivClearMsgCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns two fixed character ranges of the localized agreement string into links: chars 7 to 13
     * open the user agreement and chars 14 to the end open the privacy policy. The ranges are
     * hard-coded, so changing the string resource needs matching index changes, and a text shorter
     * than 14 characters makes setSpan throw.
     */
    private void setPrivacyText() {
        mBinding.tvAgreement.setTextColor(getResources().getColor(mProperty.getPrivacyColor()));
        String agreementText = getString(R.string.loginlib_phone_login_agreement);
        SpannableString spannableString = new SpannableString(agreementText);
        // updateDrawState does not call super, so the link is drawn in the click color without the
        // default underline.
        ClickableSpan clickableSpanS2 = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                WebActivity.start(PhoneLoginActivity.this, mProperty.getUserAgreementUrl(), getString(R.string.loginlib_user_agreement_));
                // Reports the tap to the analytics helper after opening the page, as the
                // instrumented onClick handlers do.
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(mProperty.getPrivacyClickColor()));
            }
        };
        ClickableSpan clickableSpanS3 = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                WebActivity.start(PhoneLoginActivity.this, mProperty.getPrivacyUrl(), getString(R.string.loginlib_privacy_policy_));
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(mProperty.getPrivacyClickColor()));
            }
        };
        spannableString.setSpan(clickableSpanS2, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpanS3, 14, agreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        mBinding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tvAgreement.setText(spannableString);
    }

    /**
     * Accepts exactly 11 digits starting with 1 and then a digit from 3 to 9; matches() requires
     * the whole string to fit. Examples: "13812345678" passes, "12812345678" fails on the second
     * digit, and "1381234567" fails with only 10 digits.
     */
    private boolean isMobileNO(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        Pattern p = Pattern.compile("[1][3456789]\\d{9}");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * Asks the server to send an SMS code, choosing the request variant by isSafe. On success the
     * button is locked and the countdown starts; on failure a toast maps the result code. Each
     * path calls hideLoading to match the showLoading before the request.
     */
    private void processGetSms() {
        // Unlike processPhoneLogin, the inputs are not trimmed here, so surrounding spaces fail
        // isMobileNO.
        String phone = mBinding.etPhone.getText().toString();
        String imgCode = mBinding.etImgCode.getText().toString();
        // 校验账号
        if (!isMobileNO(phone)) {
            ToastUtil.show(R.string.loginlib_invalid_account);
            return;
        }
        showLoading();
        Observable<BaseResponse> observable;
        // 是否要图形验证码
        if (isSafe) {
            // 不要图形验证码
            observable = LoginRepository.getInstance()
                    .safeSmsVerify(phone);
            // onFailure only hides the loading view; no toast is shown for transport errors on
            // this request.
            observable.subscribe(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    hideLoading();
                    if (baseResponse.isSuccess()) {
                        // The button is disabled at once, before the first tick, so it cannot be
                        // tapped again in between.
                        mBinding.tvGetCode.setEnabled(false);
                        startCountDown();
                    } else {
                        int msg;
                        int code = baseResponse.getCode();
                        switch (code) {
                            case 10061:
                                msg = R.string.loginlib_too_often;
                                break;
                            // These two codes switch the screen to image-code mode: isSafe becomes
                            // false, the image row is shown and an image is fetched. The early
                            // return skips the generic toast. The user then taps get-code again,
                            // and that call takes the image-code branch below.
                            case 28001:
                            case 28002:
                                ToastUtil.show(R.string.loginlib_input_img_code);
                                isSafe = false;
                                showImgCode();
                                requestImageCode();
                                return;
                            default:
                                msg = R.string.loginlib_get_sms_code_failed;
                                break;
                        }
                        ToastUtil.show(msg);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    hideLoading();
                }
            });
        } else {
            // 要图形验证码
            observable = LoginRepository.getInstance()
                    .unsafeSmsVerify(phone, imgCode);
            observable.subscribe(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    hideLoading();
                    if (baseResponse.isSuccess()) {
                        mBinding.tvGetCode.setEnabled(false);
                        startCountDown();
                    } else {
                        int msg;
                        int code = baseResponse.getCode();
                        // The codes map to different toasts than the safe branch, and no code here
                        // changes isSafe.
                        switch (code) {
                            case 10061:
                                msg = R.string.loginlib_too_often;
                                break;
                            case 18006:
                            case 19001:
                                msg = R.string.loginlib_img_code_error;
                                break;
                            case 18005:
                            case 18008:
                                msg = R.string.loginlib_account_error;
                                break;
                            default:
                                msg = R.string.loginlib_get_sms_code_failed;
                                break;
                        }
                        ToastUtil.show(msg);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    hideLoading();
                }
            });
        }
    }

    /**
     * Only reveals the image-code row; it stays visible once shown.
     */
    private void showImgCode() {
        mBinding.llImg.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches a new image code, also when the user taps the image to refresh it. The four numeric
     * arguments are passed to the repository unchanged.
     */
    private void requestImageCode() {
        showLoading();
        LoginRepository.getInstance()
                .getImgVerify(173, 76, 4, 36)
                .subscribe(new BaseObserver<VerifyImageResp>() {
                    @Override
                    public void onSuccess(VerifyImageResp response) {
                        hideLoading();
                        // On an unsuccessful response the old image, if any, stays in place.
                        if (!response.isSuccess()) {
                            return;
                        }
                        // The image arrives as text in the message field; the second
                        // comma-separated part is taken as Base64 image data, so for
                        // "header,payload" the decoded bytes come from "payload".
                        String dataStr = response.getMessage().split(",")[1];
                        byte[] bytes = Base64.decode(dataStr, Base64.DEFAULT);
                        // decodeByteArray yields a bitmap from the decoded bytes, which replaces
                        // the current image.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        mBinding.ivImageCode.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                    }
                });


    }

    /**
     * 开启倒计时
     */
    private void startCountDown() {
        // Runs for 60000 ms with one tick per 1000 ms. The label shows millisUntilFinished / 1000
        // with integer division, so 59400 ms remaining shows 59.
        countdownRunning = true;
        CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on every tick keeps the button locked even if something else
                // re-enabled it during the wait.
                mBinding.tvGetCode.setEnabled(false);
                mBinding.tvGetCode.setText(getString(R.string.loginlib_after_the_second_resend, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The flag is cleared before re-enabling, so later edits let updateUIState manage
                // the button again. onFinish re-enables it whatever the current input is.
                countdownRunning = false;
                mBinding.tvGetCode.setEnabled(true);
                mBinding.tvGetCode.setText(R.string.loginlib_get_code);
            }
        };
        countDownTimer.start();
    }

    /**
     * Trims the inputs, checks the number, then picks one of three requests. A pending bind takes
     * priority over the isSafe choice, and bindPhone always sends the image code, even when it is
     * empty.
     */
    private void processPhoneLogin() {
        String phone = mBinding.etPhone.getText().toString().trim();
        String msgCode = mBinding.etCode.getText().toString().trim();
        String imgCode = mBinding.etImgCode.getText().toString().trim();
        // 校验账号
        if (!isMobileNO(phone)) {
            ToastUtil.show(R.string.loginlib_invalid_account);
            return;
        }
        if (LoginEntry.getInstance().needBind()) {
            bindPhone(phone, msgCode, imgCode);
        } else {
            // 是否要图形验证码
            if (isSafe) {
                // 不要图形验证码
                safePhoneLogin(phone, msgCode);
            } else {
                // 要图形验证码
                unsafePhoneLogin(phone, msgCode, imgCode);
            }
        }
    }

    /**
     * 不安全的手机登录，需要图形验证码
     *
     * @param phone   手机号
     * @param smsCode 短信验证码
     * @param imgCode 图形验证码
     */
    private void unsafePhoneLogin(String phone, String smsCode, String imgCode) {
        showLoading();
        // On success the order is: save login type and LastLoginMsg, publish the user info, notify
        // the listener, finish. Observers of the LiveData therefore see the new user before the
        // listener callback.
        LoginRepository.getInstance()
                .unsafePhoneLogin(phone, smsCode, imgCode)
                .subscribe(new BaseObserver<LoginResp>() {
                    @Override
                    public void onSuccess(LoginResp response) {
                        hideLoading();
                        if (response.isSuccess()) {
                            LoginLibSp.putLoginType(LoginType.PHONE);
                            LoginLibSp.putLastLoginMsg(new LastLoginMsg(LoginType.PHONE, response.getUserinfo().getHead_portrait(), response.getUserinfo().getUsername()));
                            LoginEntry.getInstance().getUserLiveData().setValue(response.getUserinfo());
                            if (mOnLoginListener != null) {
                                mOnLoginListener.onLoginResult(LoginType.PHONE, true);
                            }
                            finish();
                        } else {
                            // Known codes map to specific toasts and any other code to the generic
                            // login error; in every case the listener is told the login failed and
                            // the screen stays open.
                            int code = response.getCode();
                            int msg;
                            // 提示不同的错误
                            switch (code) {
                                case 18018:
                                    msg = R.string.loginlib_img_code_error;
                                    break;
                                case 18019:
                                    msg = R.string.loginlib_sms_code_error;
                                    break;
                                case 18017:
                                    msg = R.string.loginlib_account_error;
                                    break;
                                case 19004:
                                    msg = R.string.loginlib_sms_img_code_error;
                                    break;
                                default:
                                    msg = R.string.loginlib_login_error;
                            }
                            ToastUtil.show(msg);
                            if (mOnLoginListener != null) {
                                mOnLoginListener.onLoginResult(LoginType.PHONE, false);
                            }
                        }
                    }

                    // Transport or parsing errors report failure and show the generic login error
                    // toast.
                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                        if (mOnLoginListener != null) {
                            mOnLoginListener.onLoginResult(LoginType.PHONE, false);
                        }
                        ToastUtil.show(R.string.loginlib_login_error);
                    }
                });
    }

    /**
     * 安全的手机登录
     *
     * @param phone   手机号
     * @param smsCode 短信验证码
     */
    private void safePhoneLogin(String phone, String smsCode) {
        showLoading();
        // Same success handling as unsafePhoneLogin, without the image code in the request.
        LoginRepository.getInstance()
                .safePhoneLogin(phone, smsCode)
                .subscribe(new BaseObserver<LoginResp>() {
                    @Override
                    public void onSuccess(LoginResp response) {
                        hideLoading();
                        if (response.isSuccess()) {
                            LoginLibSp.putLoginType(LoginType.PHONE);
                            LoginLibSp.putLastLoginMsg(new LastLoginMsg(LoginType.PHONE, response.getUserinfo().getHead_portrait(), response.getUserinfo().getUsername()));
                            LoginEntry.getInstance().getUserLiveData().setValue(response.getUserinfo());
                            if (mOnLoginListener != null) {
                                mOnLoginListener.onLoginResult(LoginType.PHONE, true);
                            }
                            finish();
                        } else {
                            int code = response.getCode();
                            int msg;
                            // 提示不同的错误
                            switch (code) {
                                case 18541:
                                case 19312:
                                    msg = R.string.loginlib_img_code_error;
                                    break;
                                case 18542:
                                case 19311:
                                case 19313:
                                    msg = R.string.loginlib_sms_code_error;
                                    break;
                                case 18540:
                                case 19314:
                                    msg = R.string.loginlib_account_error;
                                    break;
                                default:
                                    msg = R.string.loginlib_login_error;
                            }
                            ToastUtil.show(msg);
                            if (mOnLoginListener != null) {
                                mOnLoginListener.onLoginResult(LoginType.PHONE, false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                        if (mOnLoginListener != null) {
                            mOnLoginListener.onLoginResult(LoginType.PHONE, false);
                        }
                        ToastUtil.show(R.string.loginlib_login_error);
                    }
                });
    }

    /**
     * Binds the phone to the current account. Success does not finish the screen: the user name
     * and token from the response are passed to memprofile, which completes the login. Failure
     * maps the result code to a toast and reports failure to the listener.
     */
    private void bindPhone(String phone, String msgCode, String imgCode) {
        showLoading();
        LoginRepository.getInstance()
                .bindPhone(phone, msgCode, imgCode)
                .subscribe(new BaseObserver<LoginResp>() {
                    @Override
                    public void onSuccess(LoginResp response) {
                        hideLoading();
                        if (response.isSuccess()) {
                            memprofile(response.getUserinfo().getUsername(), response.getUserinfo().getUsertoken());
                        } else {
                            int code = response.getCode();
                            int msg;
                            // 提示不同的错误
                            switch (code) {
                                case 18400:
                                case 10061:
                                case 10062:
                                case 10063:
                                case 10064:
                                case 19314:
                                    msg = R.string.loginlib_account_error;
                                    break;

                                case 18402:
                                case 19312:
                                    msg = R.string.loginlib_img_code_error;
                                    break;

                                case 19310:
                                case 19311:
                                case 19313:
                                    msg = R.string.loginlib_sms_code_error;
                                    break;

                                default:
                                    msg = R.string.loginlib_login_error;
                                    break;
                            }
                            ToastUtil.show(msg);
                            if (mOnLoginListener != null) {
                                mOnLoginListener.onLoginResult(LoginType.PHONE, false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                        if (mOnLoginListener != null) {
                            mOnLoginListener.onLoginResult(LoginType.PHONE, false);
                        }
                        ToastUtil.show(R.string.loginlib_login_error);
                    }
                });
    }

    /**
     * Second step of the bind flow: it fetches the profile for the user name and token that
     * bindPhone returned. On success it saves, publishes and notifies in the same order as the
     * phone logins; any failure shows the generic login error.
     */
    private void memprofile(String userName, String userToken) {
        showLoading();
        LoginRepository.getInstance()
                .memprofile(userName, userToken)
                .subscribe(new BaseObserver<LoginResp>() {
                    @Override
                    public void onSuccess(LoginResp response) {
                        hideLoading();
                        if (response.isSuccess()) {
                            LoginLibSp.putLoginType(LoginType.PHONE);
                            LoginLibSp.putLastLoginMsg(new LastLoginMsg(LoginType.PHONE, response.getUserinfo().getHead_portrait(), response.getUserinfo().getUsername()));
                            LoginEntry.getInstance().getUserLiveData().setValue(response.getUserinfo());
                            if (mOnLoginListener != null) {
                                mOnLoginListener.onLoginResult(LoginType.PHONE, true);
                            }
                            finish();
                        } else {
                            if (mOnLoginListener != null) {
                                mOnLoginListener.onLoginResult(LoginType.PHONE, false);
                            }
                            ToastUtil.show(R.string.loginlib_login_error);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                        if (mOnLoginListener != null) {
                            mOnLoginListener.onLoginResult(LoginType.PHONE, false);
                        }
                        ToastUtil.show(R.string.loginlib_login_error);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginEntry.getInstance().getQqHelper().onActivityResultData(requestCode, resultCode, data);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting the screen from a non-activity Context such as an
     * Application.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Routes a login choice through the privacy check. WX, QQ and PHONE go ahead only when the
     * checkbox is ticked and otherwise show a NORMAL dialog. ONE_KEY ignores the checkbox: it
     * shows a PHONE dialog when the property's isChecked is true and otherwise starts the one-key
     * helper directly. onClick passes false for needPolicyCheck only for ONE_KEY.
     */
    private void startNext(LoginType loginType, boolean needPolicyCheck) {
        if (loginType == LoginType.WX) {
            if (mBinding.cbAuth.isChecked()) {
                wechatLogin();
            } else {
                showPolicyCheckNotice(PrivacyDialog.ShowType.NORMAL, needPolicyCheck, loginType);
            }
            return;
        }
        if (loginType == LoginType.QQ) {
            if (mBinding.cbAuth.isChecked()) {
                qqLogin();
            } else {
                showPolicyCheckNotice(PrivacyDialog.ShowType.NORMAL, needPolicyCheck, loginType);
            }
            return;
        }

        if (loginType == LoginType.PHONE) {
            if (mBinding.cbAuth.isChecked()) {
                processPhoneLogin();
            } else {
                showPolicyCheckNotice(PrivacyDialog.ShowType.NORMAL, needPolicyCheck, LoginType.PHONE);
            }
            return;
        }

        if (loginType == LoginType.ONE_KEY) {
            boolean needCheck = LoginEntry.getInstance().getProperty().isChecked();
            if (needCheck) {
                showPolicyCheckNotice(PrivacyDialog.ShowType.PHONE, needPolicyCheck, loginType);
            } else {
                // The one-key flow is handed to its helper and this screen closes at once.
                LoginEntry.getInstance().getOneKeyLoginHelper().startLogin(this);
                finish();
            }
        }
    }

    /**
     * The dialog is attached to the top activity reported by ActivityManager, not necessarily this
     * one. On OK it ticks the checkbox, except for a PHONE dialog, then resumes the login that was
     * blocked, so confirming once both accepts the terms and continues.
     */
    private void showPolicyCheckNotice(PrivacyDialog.ShowType type, boolean needAuth, LoginType loginType) {
        PrivacyDialog privacyDialog = new PrivacyDialog(ActivityManager.getInstance().getTopActivity(), type, needAuth, new PrivacyDialog.OnClickOkListener() {
            @Override
            public void onClickOk(PrivacyDialog.ShowType showType) {
                // 除了一键登陆外，均需要求在进行登陆前勾上用户协议和隐私政策
                if (showType != PrivacyDialog.ShowType.PHONE) {
                    mBinding.cbAuth.setChecked(true);
                }
                if (loginType == LoginType.WX) {
                    wechatLogin();
                } else if (loginType == LoginType.QQ) {
                    qqLogin();
                } else if (loginType == LoginType.ONE_KEY) {
                    LoginEntry.getInstance().getOneKeyLoginHelper().startLogin(PhoneLoginActivity.this);
                    finish();
                } else if (loginType == LoginType.PHONE) {
                    processPhoneLogin();
                }
            }
        });
        privacyDialog.showDialog();
    }

    /**
     * On success this saves the QQ type and the profile and nick name given by the helper,
     * notifies the listener and finishes. Unlike the phone logins it does not set the user
     * LiveData here. Cancel reports onCancel and failure reports false; in both cases the screen
     * stays open.
     */
    private void qqLogin() {
        LoginEntry.getInstance().getQqHelper().qqLogin(this, new OnThirdLoginListener() {
            @Override
            public void onSuccess(String profile, String nickName) {
                LoginLibSp.putLoginType(LoginType.QQ);
                LoginLibSp.putLastLoginMsg(new LastLoginMsg(LoginType.QQ, profile, nickName));
                if (mOnLoginListener != null) {
                    mOnLoginListener.onLoginResult(LoginType.QQ, true);
                }
                finish();
            }

            @Override
            public void onCancel() {
                if (mOnLoginListener != null) {
                    mOnLoginListener.onCancel(LoginType.QQ);
                }
            }

            @Override
            public void onFailed() {
                if (mOnLoginListener != null) {
                    mOnLoginListener.onLoginResult(LoginType.QQ, false);
                }
            }
        });
    }

    /**
     * Same flow as qqLogin for WX, but the helper is not given this activity, and its results are
     * not passed through onActivityResult.
     */
    private void wechatLogin() {
        LoginEntry.getInstance().getWechatHelper().wechatLogin(new OnThirdLoginListener() {
            @Override
            public void onSuccess(String profile, String nickName) {
                LoginLibSp.putLoginType(LoginType.WX);
                LoginLibSp.putLastLoginMsg(new LastLoginMsg(LoginType.WX, profile, nickName));
                if (mOnLoginListener != null) {
                    mOnLoginListener.onLoginResult(LoginType.WX, true);
                }
                finish();
            }

            @Override
            public void onCancel() {
                if (mOnLoginListener != null) {
                    mOnLoginListener.onCancel(LoginType.WX);
                }
            }

            @Override
            public void onFailed() {
                if (mOnLoginListener != null) {
                    mOnLoginListener.onLoginResult(LoginType.WX, false);
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
    // Dispatches by id to the handlers set up in initView. Login and third-party clicks go through
    // startNext for the privacy check, while get-code and image refresh call their requests
    // directly.
    int id = v.getId();

    if (id == R.id.iv_close) {
        finish();
    } else if (id == R.id.tv_login) {
        // "登录"按钮点击事件
        startNext(LoginType.PHONE, true);
    } else if (id == R.id.tv_get_code) {
        // "获取验证码"按钮点击事件
        processGetSms();
    } else if (id == R.id.iv_image_code) {
        // "图片验证码"点击事件
        requestImageCode();
    } else if (id == R.id.iv_clear_phone) {
        // "清除手机号码"按钮点击事件
        mBinding.etPhone.setText("");
    } else if (id == R.id.iv_clear_msg_code) {
        // "清除验证码"按钮点击事件
        mBinding.etCode.setText("");
    } else if (id == R.id.iv_one_key_login) {
        // 一键登录点击事件
        startNext(LoginType.ONE_KEY, false);
    } else if (id == R.id.iv_wechat_login) {
        // 微信登录点击事件
        startNext(LoginType.WX, true);
    } else if (id == R.id.iv_qq_login) {
        // QQ登录点击事件
        startNext(LoginType.QQ, true);
    }
    // Runs after every branch, including close, so each click is reported to the analytics helper.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
}
}
