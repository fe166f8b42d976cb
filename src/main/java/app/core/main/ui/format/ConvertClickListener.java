/*
 * Click handler on the format-conversion screen that asks for camera and storage permission. It
 * passes ConvertAction, which opens the album, and CancelAction, which does nothing, as the two
 * outcomes. It then reports the click for tracking.
 */
package app.core.main.ui.format;

import app.common.base.core.util.PermissionHelper;

import android.view.View;

import com.bravotra.aicapture.ui.format.FormatConvertActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ConvertClickListener implements View.OnClickListener {
    public final FormatConvertActivity activity;

    public ConvertClickListener(FormatConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        PermissionHelper.instance.requestCameraAndStorage(this.activity, new ConvertAction(this.activity), new CancelAction(this.activity), false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
