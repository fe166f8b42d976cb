/*
 * Recovers FaceCameraActivity when the capture stream reports an error. It clears the activity's
 * capturing flag, shows the save-error toast, restarts the preview and re-enables the buttons.
 */
package app.photo.core.ui.camera;

import android.widget.Toast;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.camera.FaceCameraActivity;

import io.reactivex.functions.Consumer;

public class FaceCameraErrorConsumer implements Consumer<Throwable> {

    public final FaceCameraActivity activity;

    public FaceCameraErrorConsumer(FaceCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable t) throws Exception {
        activity.capturing = false;
        Toast.makeText(activity, activity.getString(R.string.save_image_error), Toast.LENGTH_SHORT)
                .show();
        activity.startPreview();
        activity.setButtonsEnabled(true);
    }
}
