/*
 * Sends a click straight to the activity's onPayClick, skipping the VIP check that
 * PayButtonClickListener makes. The click is then reported to the Sensors Data helper.
 */
package client.module.main.ui.abtest;

import android.view.View;

import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VipPayClickListener implements View.OnClickListener {

    public final AbTestPayActivity activity;

    public VipPayClickListener(AbTestPayActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Payment runs before tracking, so if onPayClick throws, the analytics report is skipped.
        AbTestPayActivity.onPayClick(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
