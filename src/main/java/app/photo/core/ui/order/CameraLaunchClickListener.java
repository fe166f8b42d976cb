/*
 * Asks for camera and storage permission from the fragment's activity. On the grant callback it
 * calls ActivityStack.finishOthers with CameraMainActivity; the denial callback does nothing.
 */
package app.photo.core.ui.order;

import android.view.View;
import com.bravotra.aicapture.ui.CameraMainActivity;

import com.app.core.module.util.ActivityStack;
import app.common.base.core.util.PermissionHelper;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CameraLaunchClickListener implements View.OnClickListener {

    private final OrderFragment fragment;

    public CameraLaunchClickListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both lambdas return null because the helper expects value-returning callbacks; the final
        // false is passed through as given.
        PermissionHelper.instance.requestCameraAndStorage(fragment.requireActivity(), () -> {
            ActivityStack.getInstance().finishOthers(CameraMainActivity.class);
            return null;
        }, () -> null, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
