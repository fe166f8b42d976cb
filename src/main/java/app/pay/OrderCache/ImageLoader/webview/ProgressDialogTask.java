package app.pay.OrderCache.ImageLoader.webview;

import app.common.base.core.util.AppUtils2;

import com.alipay.sdk.m.x.a;

public class ProgressDialogTask implements Runnable {

    public final a owner;

    @Override
    public void run() {
        // The dialog is created once and reused, so the cancelable flag is applied only at
        // creation.
        if (owner.gkuqaIATi_4 == null) {
            owner.gkuqaIATi_4 = owner.new d(owner.MaxAlehFCq);
            owner.gkuqaIATi_4.setCancelable(owner.FenveVel_4);
        }
        try {
            // The isShowing check keeps a second call from scheduling a duplicate message 1, which
            // follows 10 seconds after showing.
            if (!owner.gkuqaIATi_4.isShowing()) {
                owner.gkuqaIATi_4.show();
                owner.sYJqqutR.sendEmptyMessageDelayed(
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
