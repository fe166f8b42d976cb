/*
 * Handles a second switch in the same way as CompressSwitchListener. Turning it on records an
 * analytics event with a different last argument. Either state shows or removes recyclerView1 in
 * the getCartBinding binding, then the activity recomputes its price display and the click is
 * reported to the Sensors Data helper.
 */
package client.module.main.ui.abtest;

import app.common.base.core.util.AppUtils;
import app.main.ui.databinding.ShadowLayoutBinding;

import android.view.View;
import android.widget.CompoundButton;

import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ElectronicPhotoSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final AbTestPayActivity activity;

    public ElectronicPhotoSwitchListener(AbTestPayActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppUtils.trackEvent("", "\u4fdd\u5b58\u7535\u5b50\u7167", "", "", "\u591a\u5e95\u8272\u5957\u9910");
        }
        ((ShadowLayoutBinding) AbTestPayActivity.getCartBinding(activity)).recyclerView1.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // Runs on every toggle, not only on switch-on, so the price is refreshed in both
        // directions.
        activity.updatePriceDisplay();
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
