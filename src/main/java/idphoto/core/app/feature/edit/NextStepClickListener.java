/*
 * Handles the next-step button: disables it, logs a tracking event, starts exporting the edited
 * images, then reports the click to Sensors Data.
 */
package idphoto.core.app.feature.edit;

import app.common.base.core.util.AppUtils2;

import android.view.View;

import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NextStepClickListener implements View.OnClickListener {
    public final EditActivity2 activity;

    public NextStepClickListener(EditActivity2 editActivity) {
        activity = editActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Disabling first blocks a second tap from starting another export; nothing in this
        // listener enables the button again.
        v.setEnabled(false);
        AppUtils2.trackClickEvent("", "编辑证件照", "", "", "下一步");
        EditActivity2.exportImages(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
