/*
 * Stands in for ML Kit (com.google.mlkit), which can't be had here: an image handed to a detector.
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public class InputImage {
    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    /** rotationDegrees: 0, 90, 180 or 270, how far the image is turned from upright. */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        if (bitmap == null) {
            throw new NullPointerException("bitmap");
        }
        if (rotationDegrees % 90 != 0) {
            throw new IllegalArgumentException("Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
        }
        // Multiples of 90 outside 0 to 270 are folded in here (-90 gives 270, 450 gives 90),
        // whereas ML Kit throws for them.
        return new InputImage(bitmap, ((rotationDegrees % 360) + 360) % 360);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
