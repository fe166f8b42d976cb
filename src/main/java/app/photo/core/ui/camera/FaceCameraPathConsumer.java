/*
 * Receives the saved-image path from a FaceCameraActivity capture. A null or empty path shows the
 * save-error toast and restarts the preview. With a path and a network connection, it logs the
 * path and opens CameraPreviewActivity with the path in the "imagePath" extra. Without network it
 * shows a toast and restarts the preview. The capturing flag is cleared on entry, and the buttons
 * are re-enabled after every branch.
 */
package app.photo.core.ui.camera;

import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.LogHelper;
import client.lib.base.common.util.network.NetworkUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.camera.CameraPreviewActivity;
import com.bravotra.aicapture.ui.camera.FaceCameraActivity;

import io.reactivex.functions.Consumer;

public class FaceCameraPathConsumer implements Consumer<String> {

    public final FaceCameraActivity activity;

    public FaceCameraPathConsumer(FaceCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String s) throws Exception {
        activity.capturing = false;
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(activity, activity.getString(R.string.save_image_error), Toast.LENGTH_SHORT)
                    .show();
            activity.startPreview();
        } else {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                LogHelper.log("camera path = " + s);
                Intent intent = new Intent(activity, CameraPreviewActivity.class);
                intent.putExtra("imagePath", s);
                activity.startActivity(intent);
            } else {
                AppUtils2.showToast(activity.getResources().getString(R.string.no_network));
                activity.startPreview();
            }
        }
        activity.setButtonsEnabled(true);
    }
}
