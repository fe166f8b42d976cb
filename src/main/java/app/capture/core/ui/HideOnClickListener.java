/*
 * Click listener for the main screen that hides the binding's layoutFive view, then reports the
 * click to the analytics auto-track helper.
 */
package app.capture.core.ui;

import android.view.View;

import app.main.ui.databinding.MainBinding;

import com.bravotra.aicapture.ui.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HideOnClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HideOnClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View it) {
        ((MainBinding) MainActivity.getViewBinding1(this.activity)).layoutFive.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
