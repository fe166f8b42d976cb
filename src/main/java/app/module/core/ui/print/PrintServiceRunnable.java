/*
 * Task run through a dialog-close listener that logs a claim event, sets the discount on the
 * listener's activity to 2 and recomputes the total.
 */
package app.module.core.ui.print;

import app.common.base.core.util.AppUtils2;

import com.bravotra.aicapture.ui.print.DialogCloseListener;

public class PrintServiceRunnable implements Runnable {
    public final DialogCloseListener listener;

    public PrintServiceRunnable(DialogCloseListener listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        AppUtils2.trackEventDetail("", "冲印服务", "", "", "立即领取");
        // The discount is set before updateTotal so that the recomputed total already includes it.
        this.listener.activity.discount = 2;
        this.listener.activity.updateTotal();
    }
}
