/*
 * A no-argument action that closes the camera of the activity given at construction by calling
 * CameraMainActivity.closeCamera. It returns Unit so it fits Kotlin Function0 callers.
 */
package app.capture.core.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.bravotra.aicapture.ui.CameraMainActivity;

public final class CameraCloseAction extends Lambda implements Function0 {
    public final CameraMainActivity activity;

    public CameraCloseAction(CameraMainActivity cameraMainActivity) {
        super(0);
        this.activity = cameraMainActivity;
    }

    @Override
    public Object invoke() {
        CameraMainActivity.closeCamera(this.activity);
        return Unit.INSTANCE;
    }
}
