/*
 * Handles the saved-image path from a CameraActivity capture. An empty path means saving failed,
 * so it shows a toast and restarts the preview. With a path and a working network, it records the
 * path and which camera took it in the EditManager singleton and opens EditActivity2. Without
 * network it shows a toast and restarts the preview. The capturing flag is cleared on entry and
 * the buttons are re-enabled after every branch.
 */
package app.photo.core.ui.camera;

import app.core.lib.common.Settings2.CaptureSource;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;
import idphoto.core.app.feature.edit.EditManager;
import client.lib.base.common.util.network.NetworkUtils;

import android.text.TextUtils;
import android.widget.Toast;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.camera.CameraActivity;

import io.reactivex.functions.Consumer;
import com.bravotra.aicapture.ui.edit.EditActivity2;

public class CameraPathConsumer implements Consumer<String> {

    public final CameraActivity activity;

    public CameraPathConsumer(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String s) throws Exception {
        activity.isCapturing = false;
        // TextUtils.isEmpty treats both null and an empty string as a failed save.
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(activity, activity.getString(R.string.save_image_error), Toast.LENGTH_SHORT)
                    .show();
            activity.startPreview();
        } else {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                // The path and capture source reach the next screen only through the EditManager
                // singleton, not through intent extras, so both are set before navigating.
                EditManager.getInstance().originalPath = s;
                // camera id 0 is the back camera
                if (activity.cameraId == 0) {
                    EditManager.getInstance().captureSource = CaptureSource.BackCamera;
                } else {
                    EditManager.getInstance().captureSource = CaptureSource.FontCamera;
                }
                ActivityNavigator.getInstance().startActivity(activity, EditActivity2.class);
            } else {
                AppUtils2.showToast(activity.getResources().getString(R.string.no_network));
                activity.startPreview();
            }
        }

        activity.setButtonsEnabled(true);
    }
}
