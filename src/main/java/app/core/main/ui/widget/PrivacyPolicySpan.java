/*
 * Clickable span over the privacy-policy words of AgreementDialog's message. A tap opens
 * WebViewActivity with a privacy-policy title and a URL from DomainConfig, then reports the click.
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

public class PrivacyPolicySpan extends ClickableSpan {
    public final AgreementDialog dialog;

    public PrivacyPolicySpan (AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The context comes from the dialog's public field; UserAgreementSpan calls the same URL
        // lookup with false where this span passes true.
        ActivityNavigator.getInstance().startActivityWithConfig(this.dialog.context, WebViewActivity.class, new WebConfig("隐私政策", DomainConfig.INSTANCE.getAvailableUrl(this.dialog.context, true)));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
