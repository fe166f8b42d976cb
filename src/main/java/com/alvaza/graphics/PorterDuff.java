/*
 * Lists blend modes under the same names Android uses.
 */
package com.alvaza.graphics;

/**
 * The engine's Porter-Duff modes, each naming the Android one.
 */
public final class PorterDuff {

    private PorterDuff() {
    }

    public enum Mode {
        CLEAR, SRC, DST, SRC_OVER, DST_OVER, SRC_IN, DST_IN, SRC_OUT, DST_OUT, SRC_ATOP, DST_ATOP,
        XOR, DARKEN, LIGHTEN, MULTIPLY, SCREEN, ADD, OVERLAY;

        public android.graphics.PorterDuff.Mode toAndroid() {
            // Looks the mode up with valueOf by name, so every constant must keep exactly the name
            // of an Android mode, or this throws IllegalArgumentException.
            return android.graphics.PorterDuff.Mode.valueOf(name());
        }
    }
}
