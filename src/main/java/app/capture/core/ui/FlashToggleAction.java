/*
 * Switches the active camera when all permissions are held, then brings the flash icon and flash
 * mode in line with the new camera. Without permissions, only the click event is recorded.
 */
package app.capture.core.ui;

import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.PermissionHelper;
import app.photo.core.ui.camera.CameraPreviewFragment;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import android.widget.ImageView;

import com.bravotra.aicapture.ui.CameraMainActivity;

public final class FlashToggleAction extends Lambda implements Function0 {

    public final CameraMainActivity activity;

    public FlashToggleAction(CameraMainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        AppUtils2.trackClick("", "首页", "", "", "翻转");
        if (PermissionHelper.INSTANCE.hasAllPermissions(activity)) {
            // The switch happens first, because the visibility and flash lines below read the
            // controller's new state.
            activity.getCameraController().switchCamera(false);
            ImageView flashView = activity.binding.infoImage;
            // The flash icon is hidden when the controller's cameraId is 1 and shown for any other
            // id.
            AppUtils2.setVisible(flashView, !(activity.getCameraController().cameraId == 1));
            // Flash mode is read after the switch and passed to both the activity's UI update and
            // the controller, so both get the same value.
            CameraMainActivity.updateFlashMode(activity, CameraMainActivity.getFlashMode$default(activity, 0, 1));
            activity.getCameraController().setFlashMode(CameraMainActivity.getFlashMode$default(activity, 0, 1));
        }
        return Unit.INSTANCE;
    }
}
