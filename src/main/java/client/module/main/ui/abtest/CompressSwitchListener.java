/*
 * Handles a switch on the pay screen. Turning it on records an analytics event, and either state
 * shows or hides layout1 in the binding from getPriceListBinding. INVISIBLE keeps the hidden
 * view's space in the layout. The click is then reported to the Sensors Data helper.
 */
package client.module.main.ui.abtest;

import app.common.base.core.util.AppUtils;
import app.main.ui.databinding.ShadowLayoutBinding;

import android.view.View;
import android.widget.CompoundButton;

import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CompressSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final AbTestPayActivity activity;

    public CompressSwitchListener(AbTestPayActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Only the switch-on change is tracked; switching off records nothing.
            AppUtils.trackEvent("", "\u4fdd\u5b58\u7535\u5b50\u7167", "", "", "\u662f\u5426\u538b\u7f29");
        }
        ((ShadowLayoutBinding) AbTestPayActivity.getPriceListBinding(activity)).layout1.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
