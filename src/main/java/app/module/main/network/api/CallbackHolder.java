/*
 * Holds one listener in a final field; the Listener interface declares no methods.
 */
package app.module.main.network.api;

/**
 * Helper class for callback management
 */
public class CallbackHolder {
    public final Listener listener;

    public CallbackHolder(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
    }
}
