/*
 * Adapts an AuthTask to the loading listener: completion does nothing, and dismissal passes the
 * held task to a static AuthTask method.
 */
package app.pay.sdk.callback;

import app.pay.sdk.support.loading.LoadingHooks;

import com.alipay.sdk.app.AuthTask;

public class AuthCallback implements LoadingHooks.LoadingListener {
    public final AuthTask task;

    public AuthCallback(AuthTask task) {
        this.task = task;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void dismiss() {
        AuthTask.a(this.task);
    }
}
