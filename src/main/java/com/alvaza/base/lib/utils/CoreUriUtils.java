package com.alvaza.base.lib.utils;

import android.text.TextUtils;

/**
 * Tells content and file URIs from plain paths.
 */
public final class CoreUriUtils {

    private CoreUriUtils() {
    }

    public static boolean isUri(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith("content://") || path.startsWith("file://")
                || path.startsWith("android.resource://"));
    }
}
