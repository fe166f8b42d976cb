/*
 * Starts an outfit change when an item in the clothes list is picked. It saves the current edit
 * state, shows the preview loading, records the picked list, position and layout on the activity,
 * then asks the view model to change clothes for the current photo and size.
 */
package idphoto.core.app.feature.edit;

import app.core.ui.feature.edit.clothes.ClothesAdapter;
import app.core.ui.feature.edit.clothes.ClothesFragment;

import android.widget.FrameLayout;

import com.bravotra.aicapture.model.http.bean.ClothesBean;
import com.bravotra.aicapture.ui.edit.EditActivity2;

public class ClothesSelectCallback implements ClothesFragment.SelectionCallback {
    public final EditActivity2 activity;

    public ClothesSelectCallback(EditActivity2 editActivity) {
        activity = editActivity;
    }

    @Override
    public void onClothesSelected(FrameLayout frameLayout, ClothesAdapter clothesAdapter, ClothesBean.ManBean manBean, int position) {
        activity.editManager.saveStoreInfo();
        activity.loadingCancelled = false;
        // tempPath holds the picked item's name until the change succeeds, when
        // ProcessStateObserver copies it into cropPath.
        activity.editManager.tempPath = manBean.getName();
        activity.loadPreviewImage();
        activity.clothesListFragment = clothesAdapter;
        activity.selectedPosition = position;
        activity.previewLayout = frameLayout;
        activity.viewModel.changeClothes(activity, activity.editManager.photoSourceId,
                activity.editManager.idSize.id, manBean.getName());
    }
}
