/*
 * Records the resource directory at load time, keeping it only when the path names an existing
 * directory.
 */
package com.alvaza.utils.internal;

import android.content.Context;

import java.io.File;

/**
 * Loads the engine's bundled resources from the directory they were unpacked to; a null
 * directory means none were unpacked. skipCheck is set when unpacking is not checked at all.
 */
public final class ResourceLoader {
    public static boolean skipCheck;
    private static File resourceDir;

    private ResourceLoader() {
    }

    public static void load(Context context, File dir) {
        // A null path or one that is not a directory stores null, the same as no unpacked
        // resources.
        resourceDir = dir != null && dir.isDirectory() ? dir : null;
    }
}
