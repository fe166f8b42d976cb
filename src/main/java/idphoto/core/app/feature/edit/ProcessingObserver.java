/*
 * Routes a face check result on EditActivity2. When loading was cancelled, it only reloads store
 * info. On success, it sets up the preview and queues handler message 2 after the activity's
 * delay. Otherwise, it posts NoFaceDialogTask2 to the UI thread.
 */
package idphoto.core.app.feature.edit;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.ui.edit.EditActivity2;

/**
 * 脸部检测观察者，根据检测结果刷新预览或提示未检测到人脸。<br/>
 * Face check observer that refreshes the preview or reports that no face was found.
 */
public class ProcessingObserver implements Observer<Boolean> {

    public final EditActivity2 activity;

    public ProcessingObserver(EditActivity2 editActivity) {
        this.activity = editActivity;
    }

    @Override
    public void onChanged(Boolean success) {
        if (activity.loadingCancelled) {
            activity.editManager.loadStoreInfo();
            return;
        }
        if (success) {
            EditActivity2.postPreviewSetup(activity);
            activity.handler.sendEmptyMessageDelayed(2, activity.delay);
        } else {
            activity.runOnUiThread(new NoFaceDialogTask2(this));
        }
    }
}
