/*
 * Handles a tap on the discovery tab by switching the main pager to page 1. It also clears the
 * persisted discovery dot flag, hides the divider view and then reports the click to the analytics
 * auto-track helper.
 */
package app.capture.core.ui;

import app.core.lib.common.ui.helper.CacheUtils;
import app.main.ui.databinding.MainBinding;

import android.view.View;

import com.bravotra.aicapture.ui.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DiscoveryTabClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public DiscoveryTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ((MainBinding) MainActivity.getViewBinding2(activity)).viewPager.setCurrentItem(1);
        // Storing false means the discovery marker is treated as seen; the divider is hidden right
        // after to match.
        CacheUtils.saveBoolean("DOT_DISCOVERY", false);
        activity.binding.divider.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
