/*
 * Zero-argument Kotlin callback that opens the media picker from the camera activity and returns
 * Unit.
 */
package app.capture.core.ui;

import lib.core.album.common.picker.MediaPicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.bravotra.aicapture.ui.CameraMainActivity;

import java.util.ArrayList;

public final class CameraEditLambda extends Lambda implements Function0 {
    public final CameraMainActivity activity;

    public CameraEditLambda(CameraMainActivity cameraMainActivity) {
        super(0);
        this.activity = cameraMainActivity;
    }

    @Override
    public final Object invoke() {
        CameraMainActivity cameraMainActivity = this.activity;
        // A new empty list is passed on each call, and the picker's selection is handed to an
        // EditResultCallback bound to the same activity.
        MediaPicker.INSTANCE.launch(1, cameraMainActivity, new ArrayList(), 1, true, false, null, null, 0, new EditResultCallback(cameraMainActivity));
        return Unit.INSTANCE;
    }
}
