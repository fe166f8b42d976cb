/*
 * Reacts to a media load result for the editing activity: a cancelled load restores saved edit
 * state, a success sets up the preview and schedules handler message 2 after the activity's delay,
 * and a failure runs DeleteFileTask on the UI thread.
 */
package idphoto.core.app.feature.edit;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.ui.edit.EditActivity2;

public class LoadStateObserver implements Observer {
    public final EditActivity2 activity;

    public LoadStateObserver(EditActivity2 editActivity) {
        activity = editActivity;
    }

    @Override
    public void onChanged(Object obj) {
        MediaInfo mediaInfo = (MediaInfo) obj;
        if (activity.loadingCancelled) {
            activity.editManager.loadStoreInfo();
        } else if (mediaInfo.success) {
            EditActivity2.postPreviewSetup(activity);
            // Sends message 2 after the activity's delay.
            activity.handler.sendEmptyMessageDelayed(2, activity.delay);
        } else {
            activity.runOnUiThread(new DeleteFileTask(this, mediaInfo));
        }
    }
}
