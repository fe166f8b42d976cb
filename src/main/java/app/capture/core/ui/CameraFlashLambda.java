/*
 * Zero-argument callback that toggles the camera flash: it reads the activity's current flash
 * mode, picks the other of two modes, and applies that mode to the activity and the camera
 * controller.
 */
package app.capture.core.ui;

import app.core.lib.option.mode.OpenMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.bravotra.aicapture.ui.CameraMainActivity;

public final class CameraFlashLambda extends Lambda implements Function0 {
    public final CameraMainActivity activity;

    public CameraFlashLambda(CameraMainActivity cameraMainActivity) {
        super(0);
        this.activity = cameraMainActivity;
    }

    @Override
    public final Object invoke() {
        // Switches to ALWAYS when the current mode is the first one, otherwise to CLOSE
        OpenMode openMode = OpenMode.CLOSE;
        if (CameraMainActivity.getFlashMode$default(this.activity, 0, 1).ordinal() == 0) {
            openMode = OpenMode.ALWAYS;
        }
        // The activity's record is updated before the controller, so both hold the same mode once
        // the call returns.
        CameraMainActivity.updateFlashMode(this.activity, openMode);
        this.activity.getCameraController().setFlashMode(openMode);
        return Unit.INSTANCE;
    }
}
