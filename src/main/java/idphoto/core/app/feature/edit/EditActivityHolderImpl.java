package idphoto.core.app.feature.edit;

import app.photo.beauty.BeautyEditFragment;

import com.bravotra.aicapture.ui.edit.EditActivity2;

/**
 * BeautyEditFragment 的回调实现，持有 EditActivity2。<br/>
 * BeautyEditFragment callback implementation that holds an EditActivity2.
 */
public class EditActivityHolderImpl implements BeautyEditFragment.ResultCallback {

    /**
     * The dialog callback reaches the edit screen through this reference. It keeps the activity
     * alive for as long as the callback lives.
     */
    public final EditActivity2 activity;

    public EditActivityHolderImpl(EditActivity2 editActivity) {
        this.activity = editActivity;
    }
}
