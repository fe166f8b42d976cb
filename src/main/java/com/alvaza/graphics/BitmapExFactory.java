/*
 * Decodes files and streams through Android's BitmapFactory. The engine's Options are copied into
 * platform options before the decode, the decoded size is copied back after it, and the result is
 * wrapped as a BitmapEx, or left null when nothing was decoded.
 */
package com.alvaza.graphics;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

/**
 * Decodes image files into {@link BitmapEx}.
 */
public final class BitmapExFactory {

    private BitmapExFactory() {
    }

    /** Decode options; with inJustDecodeBounds only outWidth and outHeight are filled. */
    public static class Options {
        public boolean inJustDecodeBounds;
        public int inSampleSize = 1;
        public int outWidth;
        public int outHeight;
        // With inScaled, an image of inDensity is scaled to the display's density.
        public boolean inScaled;
        public int inDensity;
    }

    public static BitmapEx decodeFile(String path, Options options) {
        BitmapFactory.Options opt = toPlatform(options);
        BitmapEx result = BitmapEx.wrap(BitmapFactory.decodeFile(path, opt));
        // Runs even when the decode returns null, as it does with inJustDecodeBounds, so the size
        // still reaches the caller.
        copyOut(opt, options);
        return result;
    }

    public static BitmapEx decodeStream(InputStream stream, Rect outPadding, Options options) {
        BitmapFactory.Options opt = toPlatform(options);
        BitmapEx result = BitmapEx.wrap(BitmapFactory.decodeStream(stream, outPadding, opt));
        copyOut(opt, options);
        return result;
    }

    private static BitmapFactory.Options toPlatform(Options options) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // With null options the platform defaults apply and no size is reported back.
        if (options != null) {
            opt.inJustDecodeBounds = options.inJustDecodeBounds;
            // A sample size below 1, such as 0, becomes 1 (full size); a sample size of 2 halves
            // each side.
            opt.inSampleSize = Math.max(1, options.inSampleSize);
            opt.inScaled = options.inScaled;
            opt.inDensity = options.inDensity;
            // The target density is the display's, so with inScaled an image of inDensity 160
            // decodes three times as wide on a 480 dpi display.
            opt.inTargetDensity = Resources.getSystem().getDisplayMetrics().densityDpi;
        }
        return opt;
    }

    private static void copyOut(BitmapFactory.Options opt, Options options) {
        if (options != null) {
            options.outWidth = opt.outWidth;
            options.outHeight = opt.outHeight;
        }
    }
}
