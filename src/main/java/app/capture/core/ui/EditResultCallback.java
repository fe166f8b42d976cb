/*
 * Two-argument callback run when the media picker returns. It closes the picker and makes sure the
 * activity has a position. It then stores the first picked path in the shared EditManager as a
 * file-sourced capture and opens the edit screen.
 */
package app.capture.core.ui;

import idphoto.core.app.feature.edit.EditManager;
import lib.core.album.common.picker.MediaPicker;
import app.common.base.core.util.ActivityNavigator;
import app.core.lib.common.Settings2.CaptureSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;

import com.bravotra.aicapture.ui.CameraMainActivity;

import java.util.ArrayList;
import com.bravotra.aicapture.ui.edit.EditActivity2;

public final class EditResultCallback extends Lambda implements Function2 {
    public final CameraMainActivity activity;

    public EditResultCallback(CameraMainActivity cameraMainActivity) {
        super(2);
        this.activity = cameraMainActivity;
    }

    @Override
    public final Object invoke(Object picker, Object strings) {
        Activity pickerActivity = (Activity) picker;
        // The list must be non-empty, since get(0) throws if the picker returns no paths.
        ArrayList<String> arrayList = (ArrayList) strings;
        MediaPicker.INSTANCE.finishWithResult(pickerActivity);
        // The position is set only when none is set yet, through the method's default-argument
        // variant.
        if (!this.activity.hasPositionSet) {
            CameraMainActivity.updatePosition$default(this.activity, 0, 0, false, 7);
        }
        EditManager editManager = EditManager.getInstance();
        // The shared EditManager is filled before the edit screen is started.
        editManager.captureSource = CaptureSource.File;
        editManager.originalPath = arrayList.get(0);
        ActivityNavigator.getInstance().startActivity(this.activity, EditActivity2.class);
        return Unit.INSTANCE;
    }
}
