/*
 * closeSilently skips null and swallows IOException; runtime exceptions from close still
 * propagate.
 */
package com.alvaza.base.gallery;

import java.io.Closeable;
import java.io.IOException;

/**
 * Gallery helpers.
 */
public final class Util {

    private Util() {
    }

    public static void closeSilently(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
