/*
 * Bundles the activity, save directory, color, and the path maps and lists for a beauty-fragment
 * snapshot into one object that is the fragment's snapshot listener. The constructor only stores
 * its arguments; maps, lists and the array are held by reference, so changes to them are shared
 * with the caller.
 */
package idphoto.core.app.feature.edit;

import app.photo.beauty.BeautyEditFragment;

import com.bravotra.aicapture.ui.edit.EditActivity2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ImageEditParams implements BeautyEditFragment.SnapshotListener {
    public final EditActivity2 activity;
    public final String color;
    public final LinkedHashMap photoPaths;
    public final LinkedHashMap layoutPaths;
    /**
     * An int array rather than an int, so a count changed through it is seen by every holder of
     * the same array.
     */
    public final int[] counter;
    public final ArrayList colors;
    public final LinkedHashMap editedPhotoPaths;
    public final LinkedHashMap editedLayoutPaths;
    public final String saveDir;

    /**
     * The parameter order differs from the field order: saveDir comes second and color fourth.
     */
    public ImageEditParams(EditActivity2 editActivity, String saveDir, LinkedHashMap photoPaths, String color, LinkedHashMap layoutPaths, int[] counter, ArrayList colors, LinkedHashMap editedPhotoPaths, LinkedHashMap editedLayoutPaths) {
        this.activity = editActivity;
        this.saveDir = saveDir;
        this.photoPaths = photoPaths;
        this.color = color;
        this.layoutPaths = layoutPaths;
        this.counter = counter;
        this.colors = colors;
        this.editedPhotoPaths = editedPhotoPaths;
        this.editedLayoutPaths = editedLayoutPaths;
    }

}
