package idphoto.core.app.feature.edit;

import androidx.appcompat.app.AlertDialog;

import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Runnable that resets the edit screen and shows a non-cancelable dialog; its only button
 * navigates back, so the user cannot stay on the edit screen after the error.
 */
public class NoFaceDialogTask2 implements Runnable {
    public NoFaceDialogTask2(ProcessingObserver observer) {
        this.observer = observer;
    }

    public final ProcessingObserver observer;

    @Override
    public void run() {
        // Reset runs before the dialog is built so the activity state is cleared even if the user
        // never taps the button.
        EditActivity2.resetAfterError(observer.activity);
        //没有人脸
        AlertDialog.Builder builder = new AlertDialog.Builder(observer.activity);
        builder.P.rvQfBtsCJ = "\u6ca1\u6709\u68c0\u67e5\u5230\u4eba\u8138";
        // Not cancelable, so dismissing by back or outside touch is blocked and the button's back
        // navigation always runs.
        builder.P.BjeUsh = false;

        builder.P.dBAgjkqGs = "\u786e\u5b9a";
        builder.P.WRbnwlCys = (dialog, which) -> {
            observer.activity.onBackPressed();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        };
        builder.create().show();

    }
}
