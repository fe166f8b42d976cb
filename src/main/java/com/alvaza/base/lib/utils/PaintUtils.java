package com.alvaza.base.lib.utils;

import android.graphics.Paint;

/**
 * Text measuring with a paint.
 */
public final class PaintUtils {

    private PaintUtils() {
    }

    /** The width of the text, rounded up. */
    public static int getWidth(Paint paint, String text) {
        return text == null ? 0 : (int) Math.ceil(paint.measureText(text));
    }

    /**
     * The line height and the baseline offset of the paint: {height, -ascent}, rounded up.
     */
    public static int[] getHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return new int[]{(int) Math.ceil(fm.descent - fm.ascent), (int) Math.ceil(-fm.ascent)};
    }
}
