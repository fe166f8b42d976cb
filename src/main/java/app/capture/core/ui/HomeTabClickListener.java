/*
 * Handles a tap on the home tab by moving the main pager to page 0, then reports the click to the
 * analytics auto-track helper.
 */
package app.capture.core.ui;

import app.main.ui.databinding.MainBinding;

import android.view.View;

import com.bravotra.aicapture.ui.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HomeTabClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public HomeTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ((MainBinding) MainActivity.getViewBinding3(activity)).viewPager.setCurrentItem(0);
        // Tracking runs after the page switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
