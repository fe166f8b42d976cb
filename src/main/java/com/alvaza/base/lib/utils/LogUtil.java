package com.alvaza.base.lib.utils;

import android.util.Log;

/**
 * Engine-wide log switch and tag. Debug, info and warning lines are written only while debug is
 * enabled; errors always. The tag set with {@link #setTag(String)} prefixes every line's tag.
 */
public final class LogUtil {

    private static volatile boolean debug = false;
    private static volatile String tagPrefix = "";
    private static final String DEFAULT_TAG = "AlvaZa";

    private LogUtil() {
    }

    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setTag(String tag) {
        tagPrefix = tag == null ? "" : tag;
    }

    private static String tag(String tag) {
        return tagPrefix.isEmpty() ? tag : tagPrefix + "-" + tag;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (debug) {
            Log.w(tag(tag), String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    /**
     * A message under the engine's own tag.
     */
    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), String.valueOf(msg), tr);
    }
}
