/*
 * Wraps android.util.Log and puts prefix in front of every message, storing a null prefix as an
 * empty string.
 */
package sdk.core.platform.services.shared.logging;

import android.util.Log;

/**
 * A named logger whose messages carry a fixed prefix.
 */
public class Logger {
    public final String tag;
    public final String prefix;

    public Logger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix == null ? "" : prefix;
    }

    /** Logs a warning-level message under the given tag. */
    public void log(String tag, String message) {
        // The tag argument is used, not the tag field, and a null message makes concat throw.
        Log.w(tag, prefix.concat(message));
    }
}
