/*
 * Two static bitmap helpers: one draws a cut-out over a solid or top-to-bottom gradient background
 * of the same size, the other decodes a file downsampled by a power of two. The private
 * constructor keeps the class from being instantiated.
 */
package com.app.core.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Background colours of ID photos: a cut-out photo (its mask, transparent around the person)
 * drawn over a plain colour or a top-to-bottom gradient.
 */
public final class ColorPalette {
    private ColorPalette() {
    }

    /**
     * The mask over its background. color is one colour ("#438EDB") or two separated by a comma
     * for a gradient from top to bottom ("#FFFFFF,#438EDB").
     */
    public static Bitmap applyGradientOverlay(Bitmap mask, String color) {
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Only the first two comma-separated entries are used; Color.parseColor throws
        // IllegalArgumentException on a string it can't read.
        String[] colors = color.split(",");
        Paint paint = new Paint();
        if (colors.length > 1) {
            // The gradient runs along y from 0 to the height, so colour doesn't vary across a row;
            // CLAMP holds the end colours at the edges.
            paint.setShader(new LinearGradient(0, 0, 0, mask.getHeight(),
                    Color.parseColor(colors[0].trim()), Color.parseColor(colors[1].trim()), Shader.TileMode.CLAMP));
        } else {
            paint.setColor(Color.parseColor(colors[0].trim()));
        }
        canvas.drawRect(0, 0, mask.getWidth(), mask.getHeight(), paint);
        // Drawn after the background with no paint, so the mask's transparent pixels show the
        // background through.
        canvas.drawBitmap(mask, 0, 0, null);
        return result;
    }

    /**
     * Decodes an image file at the smallest power-of-two sample size that still covers the
     * requested size; null when the file can't be read.
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, with no pixels allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // A width or height of zero or less keeps the full size.
        if (width > 0 && height > 0) {
            // Doubles while a further halving still leaves both sides at least the request:
            // 4000x3000 for 1000x750 gives 4, but for 1000x800 gives 2 because 3000/4 is below
            // 800.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
