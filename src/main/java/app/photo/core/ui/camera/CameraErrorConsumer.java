/*
 * Recovers CameraActivity after a failed capture. It clears the capturing flag, shows the
 * save-error toast, restarts the preview and re-enables the buttons, in that order.
 */
package app.photo.core.ui.camera;

import android.widget.Toast;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.camera.CameraActivity;

import io.reactivex.functions.Consumer;

public class CameraErrorConsumer implements Consumer<Throwable> {

    public final CameraActivity activity;

    public CameraErrorConsumer(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable t) throws Exception {
        activity.isCapturing = false;
        Toast.makeText(activity, activity.getString(R.string.save_image_error), Toast.LENGTH_SHORT)
                .show();
        activity.startPreview();
        activity.setButtonsEnabled(true);
    }
}
