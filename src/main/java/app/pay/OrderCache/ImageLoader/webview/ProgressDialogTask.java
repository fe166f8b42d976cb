/*
 * Runnable that lazily creates the owner's progress dialog, shows it if hidden, and schedules a
 * timeout message.
 */
package app.pay.OrderCache.ImageLoader.webview;

import app.common.base.core.util.AppUtils2;

import com.alipay.sdk.m.x.a;

public class ProgressDialogTask implements Runnable {

    public final a owner;

    @Override
    public void run() {
        // The dialog is built once and reused, so cancelable is applied only at creation.
        if (owner.dialog == null) {
            owner.dialog = owner.new d(owner.context);
            owner.dialog.setCancelable(owner.cancelable);
        }
        try {
            if (!owner.dialog.isShowing()) {
                owner.dialog.show();
                // Message 1 fires after 10000 ms, posted only when the dialog was just shown, so
                // repeat runs add no extra timeout.
                owner.timeoutHandler.sendEmptyMessageDelayed(
                        1,
                        10000L);
            }
        } catch (Exception e) {
            AppUtils2.logError(e);
        }
    }

    public ProgressDialogTask(a owner) {
        this.owner = owner;
    }

}
