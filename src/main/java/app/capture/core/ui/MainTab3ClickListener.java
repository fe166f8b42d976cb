/*
 * A click listener that switches the main activity's view pager to index 3, which is the fourth
 * page because ViewPager counts from 0. It then reports the click to the analytics helper.
 */
package app.capture.core.ui;

import android.view.View;

import com.bravotra.aicapture.ui.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.main.ui.databinding.MainBinding;

public class MainTab3ClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainTab3ClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ((MainBinding) MainActivity.getViewBinding5(this.activity)).viewPager.setCurrentItem(3);
        // The click is reported on every tap, after the page switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
