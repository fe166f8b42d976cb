/*
 * A click listener for the photo detail screen that asks the activity to open customer service and
 * then reports the click to the analytics helper.
 */
package app.capture.core.ui;

import android.view.View;

import com.bravotra.aicapture.ui.EPhotoDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PhotoDetailActionClickListener implements View.OnClickListener {
    public final EPhotoDetailActivity activity;

    public PhotoDetailActionClickListener(EPhotoDetailActivity ePhotoDetailActivity) {
        this.activity = ePhotoDetailActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.activity.openCustomerService();
        // Tracking runs only after openCustomerService returns, so an exception there skips it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
