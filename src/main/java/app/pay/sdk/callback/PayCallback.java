/*
 * Adapts a PayTask to the loading listener: completion does nothing, and dismissal asks the held
 * task to dismiss its loading display.
 */
package app.pay.sdk.callback;

import app.pay.sdk.support.loading.LoadingHooks;

import com.alipay.sdk.app.PayTask;

public class PayCallback implements LoadingHooks.LoadingListener {
    public final PayTask task;

    public PayCallback(PayTask task) {
        this.task = task;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void dismiss() {
        this.task.dismissLoading();
    }
}
