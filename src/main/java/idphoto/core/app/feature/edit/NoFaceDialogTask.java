/*
 * Ends the loading state on the observer's activity, then shows a dialog saying no face was found.
 * The dialog's only button backs out of the activity.
 */
package idphoto.core.app.feature.edit;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 无脸对话框任务，用于重置 UI 并显示未检测到人脸的对话框。<br/>
 * No face dialog task, used to reset the UI and display a dialog indicating that no face was detected.
 */
public class NoFaceDialogTask implements Runnable {

    public final FaceCheckObserver observer;

    public NoFaceDialogTask(FaceCheckObserver faceObserver) {
        this.observer = faceObserver;
    }

    @Override
    public void run() {
        EditActivity2.onLoadingFinished(observer.activity);
        AlertDialog.Builder noCancel = new AlertDialog.Builder(observer.activity);
        noCancel.setMessage("没有检查到人脸");
        // The dialog is not cancelable, so neither the back key nor an outside tap dismisses it,
        // and the confirm button is the only way out.
        noCancel.setCancelable(false);
        DialogInterface.OnClickListener onConfirm = new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Leaves the screen the same way the back key would, and the click is then passed
                // to analytics tracking.
                observer.activity.onBackPressed();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        };
        noCancel.setPositiveButton("确定", onConfirm);
        noCancel.create().show();
    }
}
