/*
 * Shows the same no-face dialog as NoFaceDialogTask, but is reached through a ProcessingObserver.
 * It ends loading on that observer's activity, then shows a dialog whose single confirm button
 * backs out.
 */
package idphoto.core.app.feature.edit;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 无人脸检测弹窗Runnable，用于显示未检测到人脸的弹窗，确认后返回。<br/>
 * Runnable to show a no-face-detected AlertDialog that goes back on confirm.
 */
public class NoFaceDialogTask2 implements Runnable {

    public final ProcessingObserver observer;

    public NoFaceDialogTask2(ProcessingObserver processingObserver) {
        this.observer = processingObserver;
    }

    @Override
    public void run() {
        EditActivity2.onLoadingFinished(observer.activity);

        AlertDialog.Builder noCancel = new AlertDialog.Builder(observer.activity);
        noCancel.setMessage("没有检查到人脸");
        // Because the dialog is not cancelable, neither the back key nor a tap outside closes it,
        // so the user must confirm.
        noCancel.setCancelable(false);
        DialogInterface.OnClickListener onConfirm = new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Confirming leaves the edit screen as a back press would, and the click is then
                // reported to analytics.
                observer.activity.onBackPressed();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        };
        noCancel.setPositiveButton("确定", onConfirm);
        noCancel.create().show();
    }
}
