package idphoto.core.app.feature.edit;

import app.photo.beauty.BeautyEditFragment;

import com.bravotra.aicapture.ui.edit.EditActivity2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Holds the inputs for one snapshot of the edit screen. All fields are final references, so
 * changing a map or list afterwards changes what this object sees.
 */
public class ImageEditParams implements BeautyEditFragment.SnapshotListener {
    public final EditActivity2 activity;
    public final String key;
    public final LinkedHashMap resultImages;
    public final LinkedHashMap resultInfos;
    public final int[] counter;
    public final ArrayList items;
    public final LinkedHashMap scaledPaths;
    public final LinkedHashMap convertedPaths;
    public final String saveDir;

    /**
     * The parameter order differs from the field order: saveDir comes second and key fourth.
     */
    public ImageEditParams(EditActivity2 editActivity, String saveDir, LinkedHashMap resultImages, String key, LinkedHashMap resultInfos, int[] counter, ArrayList items, LinkedHashMap scaledPaths, LinkedHashMap convertedPaths) {
        this.activity = editActivity;
        this.saveDir = saveDir;
        this.resultImages = resultImages;
        this.key = key;
        this.resultInfos = resultInfos;
        this.counter = counter;
        this.items = items;
        this.scaledPaths = scaledPaths;
        this.convertedPaths = convertedPaths;
    }

}
