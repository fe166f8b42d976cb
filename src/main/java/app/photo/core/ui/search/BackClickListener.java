/*
 * Click handler for the search screen's back control: it hands the tap to the activity's own back
 * handling, then reports the click to Sensors Data auto-tracking.
 */
package app.photo.core.ui.search;

import android.view.View;

import com.bravotra.aicapture.ui.search.SearchActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// 点击返回按钮
public class BackClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public BackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Back handling runs first, so the activity may already be finishing when the click is
        // tracked.
        this.activity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
