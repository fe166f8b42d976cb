/*
 * Reacts to a clothes-change result. A cancelled load restores saved edit state. Success updates
 * the list's checked item and the preview selection, marks the background present, commits
 * tempPath to cropPath, then sets up the preview and schedules handler message 3 after 500 ms.
 * Failure clears the background flag and shows the too-frequent toast.
 */
package idphoto.core.app.feature.edit;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.ui.edit.EditActivity2;

public class ProcessStateObserver implements Observer {
    public final EditActivity2 activity;

    public ProcessStateObserver(EditActivity2 editActivity) {
        activity = editActivity;
    }

    @Override
    public void onChanged(Object obj) {
        MediaInfo mediaInfo = (MediaInfo) obj;
        if (activity.loadingCancelled) {
            activity.editManager.loadStoreInfo();
        } else if (mediaInfo.success) {
            // A selectedPosition of -1 marks the preview layout itself as selected; any list
            // position deselects it.
            if (activity.selectedPosition == -1) {
                activity.previewLayout.setSelected(true);
            } else {
                activity.previewLayout.setSelected(false);
            }
            activity.clothesListFragment.setCheckedPosition(activity.selectedPosition);
            activity.editManager.hasBackground = true;
            activity.editManager.cropPath = activity.editManager.tempPath;
            EditActivity2.postPreviewSetup(activity);
            activity.handler.sendEmptyMessageDelayed(3, 500L);
        } else {
            activity.editManager.hasBackground = false;
            activity.runOnUiThread(new FrequentClickTask(this));
        }
    }
}
