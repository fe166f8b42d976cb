/*
 * Runnable that, when run, calls finish on the activity held by its d target.
 */
package app.pay.OrderCache.ImageLoader.webview;

import com.alipay.sdk.m.x.d;

public class FinishActivityTask implements Runnable {

    public final d target;

    public FinishActivityTask(d target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.activity.finish();
    }

}
