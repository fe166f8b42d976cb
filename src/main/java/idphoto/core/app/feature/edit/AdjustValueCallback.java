/*
 * Routes slider changes from the face-beauty panel into the shared beauty preferences, then
 * re-applies beauty to the editing activity's image, so each change writes one stored level and
 * triggers a fresh apply.
 */
package idphoto.core.app.feature.edit;

import app.main.module.edit.process.facebeauty.FaceBeautyFragment;
import app.core.common.local.beauty.BeautyPrefs;

import com.bravotra.aicapture.ui.edit.EditActivity2;

public class AdjustValueCallback implements FaceBeautyFragment.ValueSetter {
    public final EditActivity2 activity;

    public AdjustValueCallback(EditActivity2 editActivity) {
        activity = editActivity;
    }

    @Override
    public void onValueChanged(int type, float value) {
        // Type codes 0 to 4 each pick one stored level; any other code stores nothing but still
        // reaches the re-apply below.
        if (type == 0) {
            BeautyPrefs.getInstance().setBlueLevel(value);
        } else if (type == 1) {
            BeautyPrefs.getInstance().setColorLevel(value);
        } else if (type == 2) {
            BeautyPrefs.getInstance().setBeautyRed(value);
        } else if (type == 3) {
            BeautyPrefs.getInstance().setBeautyEye(value);
        } else if (type == 4) {
            BeautyPrefs.getInstance().setCheekThinning(value);
        }
        EditActivity2.applyBeauty(activity);
    }
}
