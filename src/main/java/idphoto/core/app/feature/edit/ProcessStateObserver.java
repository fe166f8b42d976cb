package idphoto.core.app.feature.edit;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.ui.edit.EditActivity2;

/**
 * Handles the result of a clothes change started by ClothesSelectCallback.
 */
public class ProcessStateObserver implements Observer {
    public final EditActivity2 activity;

    public ProcessStateObserver(EditActivity2 editActivity) {
        activity = editActivity;
    }

    @Override
    public void onChanged(Object obj) {
        MediaInfo mediaInfo = (MediaInfo) obj;
        // A cancelled load restores the saved state and ignores the result.
        if (activity.loadCancelled) {
            activity.editParams.loadStoreInfo();
        } else if (mediaInfo.flagged) {
            // A pending index of -1 marks the item layout as selected. Any other index clears the
            // layout's selection and lets the adapter mark the position.
            if (activity.pendingIndex == -1) {
                activity.clothesItemLayout.setSelected(true);
            } else {
                activity.clothesItemLayout.setSelected(false);
            }
            activity.faceControlFragment.setCheckedPosition(activity.pendingIndex);
            activity.editParams.hasBackground = true;
            activity.editParams.cropPath = activity.editParams.tempPath;
            EditActivity2.refreshPreviewOnLayout(activity);
            // Sends message 3 after 500 ms.
            activity.messageHandler.sendEmptyMessageDelayed(3, 500L);
        } else {
            activity.editParams.hasBackground = false;
            activity.runOnUiThread(new FrequentClickTask(this));
        }
    }
}
