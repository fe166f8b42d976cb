package app.photo.core.ui.order;

import android.view.View;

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
        // The camera is reached by finishing every other activity down to CameraMainActivity, and
        // only once camera and storage permission are granted; denial does nothing.
        PermissionHelper.instance.requestCameraAndStorage(fragment.requireActivity(), () -> {
            // CameraMainActivity is not in the build yet (README): it is looked up by name when it exists.
            try {
                ActivityStack.getInstance().finishOthers(Class.forName("com.bravotra.aicapture.ui.CameraMainActivity"));
            } catch (ClassNotFoundException ignored) {
            }
            return null;
        }, () -> null, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
