/*
 * Holds a process-wide, thread-safe map from string keys to callbacks that receive a result code,
 * message and Bundle of extras.
 */
package app.pay.sdk.callback;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CallbackRegistry {
    public static final Map<String, Callback> callbacks = new ConcurrentHashMap<>();

    public interface Callback {
        void onResult(int code, String message, Bundle extras);
    }

    public CallbackRegistry() {
    }
}
