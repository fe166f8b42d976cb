/*
 * A no-argument action that sets up the camera of the given activity, resets its position and
 * clears the editor selection, in that order.
 */
package app.capture.core.ui;

import idphoto.core.app.feature.edit.EditManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.bravotra.aicapture.ui.CameraMainActivity;

public final class CameraLaunchAction extends Lambda implements Function0 {
    public final CameraMainActivity activity;

    public CameraLaunchAction(CameraMainActivity cameraMainActivity) {
        super(0);
        this.activity = cameraMainActivity;
    }

    @Override
    public Object invoke() {
        CameraMainActivity.access$initCamera(this.activity);
        CameraMainActivity.updatePosition$default(this.activity, 0, 0, false, 7);
        // EditManager is reached through getInstance, so this clears the selection that every
        // getInstance caller sees.
        EditManager.getInstance().clearSelection();
        return Unit.INSTANCE;
    }
}
