/*
 * Routes every editor log call to LogUtil at the matching level. Each long name and its short twin
 * are interchangeable, and the output depends only on LogUtil.
 */
package com.alvaza.internal.editor.utils;

import com.alvaza.base.lib.utils.LogUtil;

/**
 * Log of the editor core; the long names (debug, warn, error) and the short ones (i, w, e) write
 * the same way, through {@link LogUtil}.
 */
public final class EditorLog {

    private EditorLog() {
    }

    public static void debug(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogUtil.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        LogUtil.w(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogUtil.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtil.e(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtil.e(tag, msg);
    }

    /**
     * Only this overload passes a throwable, so it is the one that leaves the stack trace to
     * LogUtil.
     */
    public static void e(String tag, String msg, Throwable tr) {
        LogUtil.e(tag, msg, tr);
    }
}
