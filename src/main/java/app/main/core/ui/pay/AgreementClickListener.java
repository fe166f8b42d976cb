/*
 * Opens the user agreement in the in-app web view when a control on the VIP payment screen is
 * tapped. A fast-click guard drops repeated taps. Both the dropped path and the handled path
 * report the click to the auto-track helper before returning.
 */
package app.main.core.ui.pay;

import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;

import android.view.View;

import com.bravotra.aicapture.base.ui.utils.WebConfig;
import com.bravotra.aicapture.domain.DomainConfig;
import com.bravotra.aicapture.ui.WebViewActivity;
import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AgreementClickListener implements View.OnClickListener {
    public final VipPaymentActivity activity;

    public AgreementClickListener(VipPaymentActivity vipPaymentActivity) {
        this.activity = vipPaymentActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // isNotFastClick returns false for a tap that comes too soon after the previous one. That
        // click is still tracked, but nothing opens.
        if (!AppUtils2.isNotFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        ActivityNavigator.getInstance().navigate(this.activity, WebViewActivity.class, new WebConfig("用户协议", DomainConfig.INSTANCE.getAvailableUrl(this.activity, false)));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
