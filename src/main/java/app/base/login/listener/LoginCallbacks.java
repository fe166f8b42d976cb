/*
 * Holds a static, do-nothing cancel handler that takes the listener and the login type, for a
 * listener's onCancel to delegate to; the class cannot be instantiated.
 */
package app.base.login.listener;

import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.listener.OnLoginListener;

/**
 * The default handling of OnLoginListener's callbacks, for listeners that pass a callback on to
 * it: a cancelled login needs nothing done.
 */
public final class LoginCallbacks {

    private LoginCallbacks() {
    }

    public static void $default$onCancel(OnLoginListener listener, LoginType type) {
    }
}
