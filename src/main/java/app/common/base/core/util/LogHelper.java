/*
 * Static wrappers over android.util.Log that send every message under the single tag TAG. log,
 * debug and d all write at debug level, and logEvent writes at info. String.valueOf turns a null
 * message into the text "null" instead of failing.
 */
package app.common.base.core.util;

import android.util.Log;

/**
 * The app's debug log, under one tag.
 */
public class LogHelper {

    public static final String TAG = "qzh";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logEvent(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Logs at the given priority (Log.WARN etc.); a null tag means the app's tag.
     */
    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
    }
}
