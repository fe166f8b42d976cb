/*
 * Clickable span over the user-agreement words of AgreementDialog's message. A tap opens
 * WebViewActivity with the agreement title and the URL DomainConfig returns for false, then
 * reports the click.
 */
package app.core.main.ui.widget;

import app.common.base.core.util.ActivityNavigator;

import android.text.style.ClickableSpan;
import android.view.View;

import com.bravotra.aicapture.base.ui.utils.WebConfig;
import com.bravotra.aicapture.domain.DomainConfig;
import com.bravotra.aicapture.ui.WebViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UserAgreementSpan extends ClickableSpan {
    public final AgreementDialog dialog;

    public UserAgreementSpan (AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // PrivacyPolicySpan makes the same lookup with true; the context is read from the dialog's
        // public field, which its constructor sets.
        ActivityNavigator.getInstance().startActivityWithConfig(this.dialog.context, WebViewActivity.class, new WebConfig("用户协议", DomainConfig.INSTANCE.getAvailableUrl(this.dialog.context, false)));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
