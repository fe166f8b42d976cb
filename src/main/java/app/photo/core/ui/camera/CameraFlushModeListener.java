package app.photo.core.ui.camera;

import com.bravotra.aicapture.ui.camera.CameraActivity;
import com.bravotra.aicapture.widget.exp.FlushModeButton;

/**
 * Holds the camera activity so flash mode changes can reach it.
 */
public class CameraFlushModeListener implements FlushModeButton.FlashModeChangeListener {

    public final CameraActivity activity;

    public CameraFlushModeListener(CameraActivity activity) {
        this.activity = activity;
    }
}
