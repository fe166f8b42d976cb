/*
 * Shows a full-width, non-cancelable consent dialog whose message carries two tappable links, and
 * reports the user's agree or disagree choice to a ChoiceListener. onCreate inflates the layout,
 * makes this dialog the click listener of both buttons, and builds a SpannableString in which two
 * fixed character ranges each get a link span and a colour span. The dialog never dismisses
 * itself; the listener receives it and decides what happens next.
 */
package app.core.main.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bravotra.aicapture.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AgreementDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so the link spans can start activities from the dialog's context.
     */
    public Context context;
    /**
     * The view fields stay null until onCreate runs.
     */
    public TextView messageText;
    public View disagreeButton;
    public View agreeButton;

    public ChoiceListener callback;

    public AgreementDialog(Context context, int theme, ChoiceListener callback) {
        super(context, theme);
        this.context = context;
        this.callback = callback;
    }

    public interface ChoiceListener {
        void onChoice(Dialog dialog, boolean agree);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        // With both outside touch and back-key cancel disabled, the user has to press one of the
        // two buttons to leave.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        messageText = findViewById(R.id.agreementMessage);
        disagreeButton = findViewById(R.id.disagree);
        agreeButton = findViewById(R.id.agree);

        disagreeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);

        SpannableString spannableString = new SpannableString("欢迎您使用AI美颜证件照，我们会严格按照《信息网络传播保护条例》、《网络安全法》等严格保护您的个人信息，请仔细阅读《用户协议》和《隐私政策》，以便您了解我们的服务和我们对您个人信息的处理规则。点击“同意“开始接受我们的服务，点击“拒绝”则无法使用我们的产品。请您放心，未经您的授权，我们不会使用您的个人信息用于你未授权的其他途径或目的，您可以随时在系统中关闭授权或进入软件中设置注册、修改个人信息。");
        // Ranges 57–63 and 64–70 are character offsets into the literal above; any edit to the
        // text must move them too, or the links and colours will cover the wrong words.
        spannableString.setSpan(new UserAgreementSpan(this), 57, 63, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyPolicySpan(this), 64, 70, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3B43FF")), 57, 63, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3B43FF")),  64, 70, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageText.setText(spannableString);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.disagree:
                callback.onChoice(this, false);
                break;
            case R.id.agree:
                callback.onChoice(this, true);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
