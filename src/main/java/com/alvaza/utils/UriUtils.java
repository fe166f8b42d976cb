/*
 * Forwards the URI test to MiscUtils, sharing its scheme prefixes.
 */
package com.alvaza.utils;

/**
 * Tells URIs from file paths.
 */
public final class UriUtils {

    private UriUtils() {
    }

    public static boolean isUri(String path) {
        return MiscUtils.isUri(path);
    }
}
