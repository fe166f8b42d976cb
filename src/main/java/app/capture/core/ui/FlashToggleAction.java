package app.capture.core.ui;

import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.PermissionHelper;
import app.main.ui.databinding.PhotoEditBinding;
import app.photo.core.ui.camera.CameraPreviewFragment;

import WRbnwlCys.LMmepgRnAQ.CzFPexyx.CynoTor_2;
import WRbnwlCys.LMmepgRnAQ.MaxAlehFCq.gkuqaIATi;

import android.widget.ImageView;

import com.bravotra.aicapture.ui.CameraMainActivity;

/**
 * Home-screen action that switches camera and then keeps flash in line with the new camera.
 */
public final class FlashToggleAction extends CynoTor_2 implements gkuqaIATi {

    public final CameraMainActivity activity;

    public FlashToggleAction(CameraMainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        AppUtils2.trackClick("", "首页", "", "", "翻转");
        // Without every permission the tap is only tracked and the camera is left alone.
        if (PermissionHelper.instance.hasAllPermissions(activity)) {
            CameraPreviewFragment.switchCamera(CameraMainActivity.obtainCameraController(activity), false, 1);
            ImageView flashView = ((PhotoEditBinding) activity.viewDataBinding).iconImage;
            // Hides the flash icon when the camera id is 1 and shows it for every other id.
            AppUtils2.setVisible(flashView, !(activity.getCameraController().cameraId == 1));
            // The UI and the controller are both given the same flash mode, so they stay in
            // agreement.
            CameraMainActivity.updateFlashMode(activity, CameraMainActivity.getFlashMode(activity, 0, 1));
            activity.getCameraController().setFlashMode(CameraMainActivity.getFlashMode(activity, 0, 1));
        }
        WRbnwlCys.CynoTor_2 result = WRbnwlCys.CynoTor_2.gkuqaIATi;
        return result;
    }
}
