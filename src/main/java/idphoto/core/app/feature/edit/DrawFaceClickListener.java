/*
 * Click handler that turns on face drawing in the beauty fragment's drag view and then reports the
 * click to the Sensors Data auto-tracking helper.
 */
package idphoto.core.app.feature.edit;

import android.view.View;

import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DrawFaceClickListener implements View.OnClickListener {
    public final EditActivity2 activity;

    public DrawFaceClickListener(EditActivity2 editActivity) {
        activity = editActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.beautyFragment.dragView.setDrawFace(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
