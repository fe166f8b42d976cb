/*
 * Shows a consent dialog that cannot be cancelled. Its text links to the user agreement and the
 * privacy policy, and it reports the user's choice to a PolicyView.PolicyListener. The listener
 * must be passed in through setPolicyListener before the dialog is shown. Agreeing saves the
 * consent flag through SpUtil, dismisses the dialog and calls onAgreed. Declining needs two taps
 * within two seconds, and only then dismisses and calls onExit. Several lifecycle overrides exist
 * only to pass the event on to the analytics tracking helpers.
 */
package com.hd.rectificationlib.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.hd.rectificationlib.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PolicyDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    /**
     * Set only in onActivityCreated, and only when an activity is attached; the agree branch of
     * onClick uses it to save consent.
     */
    public SpUtil spUtil;
    public PolicyView.PolicyListener policyListener;
    /**
     * Time of the last decline tap that showed the hint; it starts at 0, so the very first decline
     * tap always shows the toast.
     */
    public long mExitTime;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            spUtil = SpUtil.get(getActivity());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.disAgreenView) {
            //退出应用
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(getActivity(), "连续点击两次退出应用", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                // This is the second tap inside the window: the dialog closes first, then the host
                // is told to exit; with no listener set, the dialog only closes.
                dismiss();
                if (this.policyListener != null) {
                    this.policyListener.onExit();
                }
            }
        } else if (v.getId() == R.id.agreenView) {
            // Consent is saved before the listener runs, so a later PolicyView.show() finds
            // isAgreed() true and calls onAgreed without showing the dialog.
            spUtil.setAgreed(true);
            dismiss();
            if (this.policyListener != null) {
                this.policyListener.onAgreed();
            }
        }
        // This runs after both branches, so every tap on either button is recorded, including the
        // first decline tap that only shows the hint.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        // A dialog the framework restores (rotation, process recreation) has lost its listener, so
        // it is closed; the host's PolicyView.show() at its new start shows one that answers it.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.rectification_dialog_rules_layout, container, false);
        TextView contentText = (TextView) inflate.findViewById(R.id.contentText);
        View disAgreenView = inflate.findViewById(R.id.disAgreenView);
        View agreenView = inflate.findViewById(R.id.agreenView);
        disAgreenView.setOnClickListener(this);
        agreenView.setOnClickListener(this);
        // The span offsets below are fixed character indices into this exact string, so any change
        // to the wording means recounting them.
        SpannableString spannableString = new SpannableString("在使用本产品之前，请您阅读本产品相关的《用户协议》和《隐私政策》，点击“同意”表示您已经完全清楚并接受各条款。");
        ClickableSpan span = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                if (policyListener != null) {
                    policyListener.onUserAgreementClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                if (policyListener != null) {
                    policyListener.onPrivacyPolicyClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };

        // Indices 20 to 24 cover the four-character user-agreement title inside the first pair of
        // book-title marks, and 27 to 31 cover the privacy-policy title; end indices are
        // exclusive, so the marks themselves are not clickable.
        spannableString.setSpan(span, 20, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2, 27, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // Two separate color span objects are needed because setting the same span object again on
        // a Spannable only moves it to the new range.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_red));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.color_red));
        spannableString.setSpan(foregroundColorSpan, 20, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, 27, 31, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        contentText.setText(spannableString);
        return inflate;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not being shown as a dialog, and then there is
        // no window to set up.
        if (getDialog() == null) {
            return;
        }
        getDialog().setCancelable(false);  //点击外部和返回键不能取消
        Window window = getDialog().getWindow();
        if (window != null) {
            //解决for transparent background Window
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            DisplayMetrics dsp = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dsp);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // 80% of the screen width, e.g. a 1080 px wide display gives 864 px; the height
            // follows the content.
            layoutParams.width = (int) (dsp.widthPixels * 0.8f);
            // Dims the screen behind the dialog to 70% so the content under it stays visible but
            // muted.
            layoutParams.dimAmount = 0.7f;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Must be called before the dialog is shown; each callback is null-checked, so without a
     * listener the buttons only save consent and dismiss.
     */
    public void setPolicyListener(PolicyView.PolicyListener policyListener) {
        this.policyListener = policyListener;
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
