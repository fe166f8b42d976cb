package com.alvaza.customFilter;

import android.renderscript.Matrix4f;

/**
 * One key frame of a shader uniform: the value that holds from start to end (ms), as floats, an
 * int or a 4x4 matrix.
 */
public class UniformValue {

    public final int start;
    public final int end;
    public float[] values;
    public int intValue;
    public Matrix4f matrix;

    public UniformValue(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public UniformValue(int start, int end, float[] values) {
        this(start, end);
        this.values = values;
    }

    public UniformValue(int start, int end, int value) {
        this(start, end);
        this.intValue = value;
    }

    public void setValue(Matrix4f matrix) {
        this.matrix = matrix;
        this.values = matrix != null ? matrix.getArray().clone() : null;
    }
}
