/*
 * Subclasses Android's matrix so engine code can use its own type; the copy constructor copies the
 * values of src.
 */
package com.alvaza.graphics;

/**
 * The engine's matrix: an Android matrix.
 */
public class Matrix extends android.graphics.Matrix {

    public Matrix() {
        super();
    }

    public Matrix(android.graphics.Matrix src) {
        super(src);
    }
}
