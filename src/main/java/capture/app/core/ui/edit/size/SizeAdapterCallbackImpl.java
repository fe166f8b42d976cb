package capture.app.core.ui.edit.size;

import app.common.base.core.util.AppUtils2;
import idphoto.core.app.feature.edit.EditManager;

import android.text.TextUtils;

import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.edit.EditActivity2;

import java.util.ArrayList;

/**
 * Applies a chosen size to the shared EditManager state and refreshes the edit screen.
 */
public class SizeAdapterCallbackImpl implements SizeAdapter.SizeAdapterCallback {
    public final SizeFragment fragment;

    public SizeAdapterCallbackImpl(SizeFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(IDSize item, int position) {
        // Nothing happens when switching is not currently allowed.
        if (AppUtils2.canSwitch()) {
            // The size is read again from the adapter list by position, not taken from the clicked
            // item.
            IDSize size = (IDSize) fragment.sizeAdapter.items.get(position);
            EditManager manager = EditManager.getInstance();
            // A size can be used when the primary value is set, or when the secondary value is set
            // and the size has an id and at least one colour
            boolean usable;
            if (size != null) {
                if (TextUtils.isEmpty(manager.backgroundPath)) {
                    if (TextUtils.isEmpty(manager.sourcePath) || TextUtils.isEmpty(size.id)) {
                        usable = false;
                    } else {
                        ArrayList<String> colors = size.colors;
                        usable = colors != null && colors.size() > 0;
                    }
                } else {
                    usable = true;
                }
            } else {
                usable = false;
            }
            if (usable) {
                EditManager.getInstance().idSize = size;
                EditManager.getInstance().sizePosition = position;
                // Blue is preferred when offered; otherwise the first listed colour is used, and the
                // current colour is kept when none are listed.
                ArrayList<String> sizeColors = EditManager.getInstance().idSize.colors;
                if (sizeColors != null && sizeColors.contains("蓝")) {
                    EditManager.getInstance().backgroundColor = "蓝";
                } else if (sizeColors != null && !sizeColors.isEmpty()) {
                    EditManager.getInstance().backgroundColor = sizeColors.get(0);
                }
                // The tab number is saved as sizeTab so the fragment can restore this tab next
                // time.
                EditManager.getInstance().sizeTab = fragment.currentTab;
                EditActivity2 activity = (EditActivity2) fragment.getActivity();
                // Stored info is saved before the preview and specification change, which read
                // editManager.
                activity.editManager.saveStoreInfo();
                activity.loadingCancelled = false;
                activity.loadPreviewImage();
                activity.setTitleText(activity.editManager.idSize.id);
                activity.viewModel.changeSpecification(activity, activity.editManager.photoSourceId, activity.editManager.idSize.id, true, activity.editManager.tempPath);
                activity.showSizeInfo();
                // Redraw so the new highlight shows and the old one clears.
                fragment.sizeAdapter.notifyDataSetChanged();
            } else {
                AppUtils2.showToast(fragment.getString(2131755693));
            }
        }
    }
}
