/*
 * Subclasses Android's colour matrix filter so it can be passed as the engine's type. Both
 * constructors take a 4x5 matrix.
 */
package com.alvaza.graphics;

/**
 * The engine's colour matrix filter: an Android one.
 */
public class ColorMatrixColorFilter extends android.graphics.ColorMatrixColorFilter {

    public ColorMatrixColorFilter(android.graphics.ColorMatrix matrix) {
        super(matrix);
    }

    public ColorMatrixColorFilter(float[] array) {
        super(array);
    }
}
