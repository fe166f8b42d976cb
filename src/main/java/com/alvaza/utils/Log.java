/*
 * Wraps android.util.Log so debug, info and warning messages are dropped unless LogUtil reports
 * debug mode, while errors always pass through. Each message goes through String.valueOf, so a
 * null message is written as the text null instead of failing.
 */
package com.alvaza.utils;

import com.alvaza.base.lib.utils.LogUtil;

/**
 * The engine's log: writes to android.util.Log only while debug logging is on (see
 * {@link LogUtil#enableDebug(boolean)}); errors are always written.
 */
public final class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        if (LogUtil.isDebug()) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (LogUtil.isDebug()) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (LogUtil.isDebug()) {
            android.util.Log.w(tag, String.valueOf(msg));
        }
    }

    /**
     * Errors skip the debug check so they appear in release builds too.
     */
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, String.valueOf(msg), tr);
    }
}
