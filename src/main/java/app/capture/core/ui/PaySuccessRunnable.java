/*
 * Runnable that, when run, calls the pay-success handler of the detail activity it was built with.
 */
package app.capture.core.ui;

import com.bravotra.aicapture.ui.EPhotoDetailActivity;

public class PaySuccessRunnable implements Runnable {
    public final EPhotoDetailActivity activity;

    public PaySuccessRunnable(EPhotoDetailActivity ePhotoDetailActivity) {
        this.activity = ePhotoDetailActivity;
    }

    @Override
    public void run() {
        EPhotoDetailActivity.handlePaySuccess(this.activity);
    }
}
