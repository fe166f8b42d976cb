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
    public final String backgroundPath;
    public final LinkedHashMap frontMap;
    public final LinkedHashMap backMap;
    public final int[] colors;
    public final ArrayList clothesList;
    public final LinkedHashMap frontPaths;
    public final LinkedHashMap backPaths;
    public final String sourcePath;

    /**
     * The parameter order differs from the field order: sourcePath comes second and backgroundPath
     * fourth.
     */
    public ImageEditParams(EditActivity2 editActivity, String sourcePath, LinkedHashMap frontMap, String backgroundPath, LinkedHashMap backMap, int[] colors, ArrayList clothesList, LinkedHashMap frontPaths, LinkedHashMap backPaths) {
        this.activity = editActivity;
        this.sourcePath = sourcePath;
        this.frontMap = frontMap;
        this.backgroundPath = backgroundPath;
        this.backMap = backMap;
        this.colors = colors;
        this.clothesList = clothesList;
        this.frontPaths = frontPaths;
        this.backPaths = backPaths;
    }

}
