/*
 * Pushes each newly loaded size list into the adapter, redraws it, and scrolls the list to a
 * starting row.
 */
package capture.app.core.ui.edit.size;

import idphoto.core.app.feature.edit.EditManager;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.model.idsize.IDSize;

import java.util.List;

public class SizeListObserver implements Observer<List<IDSize>> {
    public final SizeFragment fragment;

    public SizeListObserver(SizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<IDSize> beans) {
        // The list itself becomes the adapter's items, which the click callback later reads by
        // position.
        fragment.sizeAdapter.items = beans;
        fragment.sizeAdapter.notifyDataSetChanged();
        SizeAdapter.SizeAdapterCallback callback = fragment.sizeAdapter.callback;
        if (null != callback) {
            // Example: with the saved selection on tab 2 at position 7, loading tab 2 scrolls to
            // row 7 and loading tab 3 scrolls to row 0.
            int selectedTab = fragment.sizeAdapter.selectedTab;
            // Only the tab holding the stored selection returns to the saved sizePosition; others
            // go back to position 0.
            if (((SizeAdapterCallbackImpl) callback).fragment.currentTab == selectedTab) {
                ((SizeAdapterCallbackImpl) callback).fragment.binding.recyclerView.scrollToPosition(EditManager.getInstance().sizePosition);
            } else {
                ((SizeAdapterCallbackImpl) callback).fragment.binding.recyclerView.scrollToPosition(0);
            }
        }
    }
}
