/*
 * Stands in for ML Kit (com.google.mlkit), which can't be had here: an outline of a face part.
 */
package com.google.mlkit.vision.face;

import android.graphics.PointF;

import java.util.List;

public class FaceContour {
    public static final int FACE = 1;
    public static final int LEFT_EYEBROW_TOP = 2;
    public static final int LEFT_EYEBROW_BOTTOM = 3;
    public static final int RIGHT_EYEBROW_TOP = 4;
    public static final int RIGHT_EYEBROW_BOTTOM = 5;
    public static final int LEFT_EYE = 6;
    public static final int RIGHT_EYE = 7;
    public static final int UPPER_LIP_TOP = 8;
    public static final int UPPER_LIP_BOTTOM = 9;
    public static final int LOWER_LIP_TOP = 10;
    public static final int LOWER_LIP_BOTTOM = 11;
    public static final int NOSE_BRIDGE = 12;
    public static final int NOSE_BOTTOM = 13;
    public static final int LEFT_CHEEK = 14;
    public static final int RIGHT_CHEEK = 15;

    private final int type;
    private final List<PointF> points;

    FaceContour(int type, List<PointF> points) {
        this.type = type;
        this.points = points;
    }

    public int getFaceContourType() {
        return type;
    }

    public List<PointF> getPoints() {
        return points;
    }
}
