/*
 * Shows the agreement dialog that must be confirmed before a login or similar step. The
 * constructor only stores its inputs and the shared LoginLibProperty; onCreate inflates the
 * binding, wires the two buttons, then calls initView. initView styles the views from that
 * property and fills the text. ShowType picks the text: PHONE shows plain text, while NORMAL and
 * NORMAL_PHONE build text in which two phrases are tappable and open WebActivity with the user
 * agreement or privacy URL. On confirm, the OnClickOkListener receives the show type and the
 * dialog then closes.
 */
package com.bravotra.loginandpaylib.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.bravotra.loginandpaylib.LoginEntry;
import com.bravotra.loginandpaylib.R;
import com.bravotra.loginandpaylib.config.LoginLibProperty;
import com.bravotra.loginandpaylib.databinding.LoginlibDialogPrivacyBinding;
import com.bravotra.loginandpaylib.ui.activity.WebActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 展示引导用户协议和隐私政策
 */
public class PrivacyDialog extends Dialog {

    public final Context mContext;
    /**
     * Stays null until onCreate inflates it, so nothing that touches the views may run before the
     * dialog is first created.
     */
    public LoginlibDialogPrivacyBinding mBinding;
    public final LoginLibProperty mProperty;
    public final ShowType mShowType;
    public final boolean isToLogin;
    public final OnClickOkListener mListener;

    /**
     * 构造器
     *
     * @param context     上下文
     * @param isToLogin   确认后是否去登录
     * @param showType    配置dialog的样式
     * @param listener    点击确认的回调
     */
    public PrivacyDialog(Context context, ShowType showType, boolean isToLogin, OnClickOkListener listener) {
        super(context);
        this.mContext = context;
        // The property is read once from the LoginEntry singleton, so later changes to it do not
        // reach a dialog already built.
        this.mProperty = LoginEntry.getInstance().getProperty();
        this.mShowType = showType;
        this.isToLogin = isToLogin;
        this.mListener = listener;
    }

    /**
     * 设置控件样式
     */
    private void initView() {
        // Reads mBinding, so it is only called at the end of onCreate, after inflation.
        mBinding.llBg.setBackgroundResource(mProperty.getDialogBgResId());
        setPrivacyText();
        mBinding.tvPrivacyCancel.setBackgroundResource(mProperty.getDialogCancelBtnResId());
        mBinding.tvPrivacyOk.setBackgroundResource(mProperty.getDialogOkBtnResId());
        mBinding.tvPrivacyCancel.setTextColor(mContext.getResources().getColor(mProperty.getDialogCancelTextColor()));
        mBinding.tvPrivacyOk.setTextColor(mContext.getResources().getColor(mProperty.getDialogOkTextColor()));
    }

    /**
     * 设置协议内容
     **/
    private void setPrivacyText() {
        mBinding.tvAgreement.setTextColor(mContext.getResources().getColor(mProperty.getDialogContentTextColor()));
        String privacyText = String.format(mContext.getString(R.string.loginlib_dialog_privacy_content), mContext.getString(mProperty.getAppName()));
        // isToLogin only changes the confirm button's label; the click behaviour stays the same.
        mBinding.tvPrivacyOk.setText(isToLogin ? mContext.getString(R.string.loginlib_dialog_ok_login) : mContext.getString(R.string.loginlib_dialog_ok));
        // PHONE replaces the default content with a different template and sets it as plain text,
        // with no tappable links.
        if (mShowType == ShowType.PHONE) {
            privacyText = String.format(mContext.getString(R.string.loginlib_dialog_onekeylogin_message_phone), mContext.getString(mProperty.getAppName()));
            mBinding.tvAgreement.setText(privacyText);
        } else {
            // NORMAL keeps the default content built above, while NORMAL_PHONE swaps in another
            // template. Both then get the two link spans.
            if (mShowType == ShowType.NORMAL_PHONE) {
                privacyText = String.format(mContext.getString(R.string.loginlib_dialog_onekeylogin_message), mContext.getString(mProperty.getAppName()));
            }
            SpannableString spannableString = new SpannableString(privacyText);
            ClickableSpan clickUserAgreementSpan = new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    WebActivity.start(mContext, mProperty.getUserAgreementUrl(), mContext.getString(R.string.loginlib_user_agreement_));
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(mContext.getResources().getColor(mProperty.getDialogContentTextClickColor()));
                }
            };

            ClickableSpan clickPrivacySpan = new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    WebActivity.start(mContext, mProperty.getPrivacyUrl(), mContext.getString(R.string.loginlib_privacy_policy_));
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(mContext.getResources().getColor(mProperty.getDialogContentTextClickColor()));
                }
            };
            // indexOf finds the first occurrence of each phrase in the formatted text.
            int userAgreementIndex = privacyText.indexOf(mContext.getResources().getString(R.string.loginlib_user_agreement_));
            int privacyIndex = privacyText.indexOf(mContext.getResources().getString(R.string.loginlib_privacy_policy_));
            // Each span covers six characters starting at the found index.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its
            // edges.
            spannableString.setSpan(clickUserAgreementSpan, userAgreementIndex, userAgreementIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickPrivacySpan, privacyIndex, privacyIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what passes taps on the text view to the ClickableSpans;
            // without it, the links draw but do nothing.
            mBinding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
            mBinding.tvAgreement.setText(spannableString);
        }
    }

    /**
     * 关闭弹框
     */
    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps do not close the dialog, but the back key still cancels it because the
        // dialog stays cancelable.
        setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the background set on llBg in initView
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBinding = LoginlibDialogPrivacyBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.tvPrivacyCancel.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        mBinding.tvPrivacyOk.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener runs before the dialog closes, and gets the show type so one
                // handler can serve several dialog variants.
                if (mListener != null) {
                    mListener.onClickOk(mShowType);
                }
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        initView();
    }

    /**
     * 显示弹框
     */
    public void showDialog() {
        // Guarded so repeated calls do not re-show a dialog that is already open.
        if (!isShowing()) {
            show();
        }
    }

    public enum ShowType {
        /* 仅展示隐私协议文字 */
        NORMAL,
        /* 仅展示电话登录文字 */
        PHONE,
        /* 同时展示隐私协议和电话登录文字 */
        NORMAL_PHONE
    }

    public interface OnClickOkListener {
        void onClickOk(ShowType showType);
    }
}
