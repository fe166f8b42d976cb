/*
 * Connects FlushModeButton to CameraActivity by handing each mode change straight to
 * applyFlashMode, and keeps no state of its own besides the activity reference.
 */
package app.photo.core.ui.camera;

import app.core.lib.option.mode.OpenMode;

import com.bravotra.aicapture.ui.camera.CameraActivity;
import com.bravotra.aicapture.widget.exp.FlushModeButton;

public class CameraFlushModeListener implements FlushModeButton.FlashModeChangeListener {

    public final CameraActivity activity;

    public CameraFlushModeListener(CameraActivity activity) {
        this.activity = activity;
    }

    /** The flash button's chosen mode goes to the camera. */
    @Override
    public void onFlashModeChanged(OpenMode mode) {
        activity.applyFlashMode(mode);
    }
}
