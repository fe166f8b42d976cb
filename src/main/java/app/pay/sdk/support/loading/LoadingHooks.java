/*
 * Declares only a listener type; the class holds no state, and nothing here calls the listener.
 */
package app.pay.sdk.support.loading;

/**
 * Hooks of the pay SDK's loading indicator: a listener is told when the work is complete and asked
 * to dismiss its indicator.
 */
public class LoadingHooks {

    public interface LoadingListener {
        void onComplete();

        void dismiss();
    }
}
