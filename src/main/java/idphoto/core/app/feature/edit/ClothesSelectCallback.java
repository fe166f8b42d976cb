package idphoto.core.app.feature.edit;

import app.core.ui.feature.edit.clothes.ClothesAdapter;
import idphoto.core.app.feature.edit.clothes.ClothesSelector;

import android.widget.FrameLayout;

import com.bravotra.aicapture.model.http.bean.ClothesBean;
import com.bravotra.aicapture.ui.edit.EditActivity2;

/**
 * Saves the current state, then asks the view model to change clothes. The selection is finished
 * later in ProcessStateObserver.
 */
public class ClothesSelectCallback implements ClothesSelector.SelectionCallback {
    public final EditActivity2 activity;

    public ClothesSelectCallback(EditActivity2 editActivity) {
        activity = editActivity;
    }

    @Override
    public void onClothesSelected(FrameLayout frameLayout, ClothesAdapter clothesAdapter, ClothesBean.ManBean manBean, int position) {
        // Saved before any change so a cancelled load can restore it with loadStoreInfo.
        activity.editParams.saveStoreInfo();
        activity.loadCancelled = false;
        // Kept as temporary until the change succeeds, when ProcessStateObserver copies it into
        // cropPath.
        activity.editParams.tempPath = manBean.getName();
        activity.showBackgroundPreview();
        activity.faceControlFragment = clothesAdapter;
        activity.pendingIndex = position;
        activity.clothesItemLayout = frameLayout;
        activity.editViewModel.changeClothes(activity, activity.editParams.sourceType,
                activity.editParams.idSize.sizeCode, manBean.getName());
    }
}
