/*
 * Wraps an Android Bitmap so the engine's Canvas and decoder can pass it around, with factory
 * methods that allocate a new bitmap, copy an existing one or wrap a decode result. Size, byte
 * count and recycling all go straight to the wrapped bitmap.
 */
package com.alvaza.graphics;

import android.graphics.Bitmap;

/**
 * The engine's bitmap: a holder of an Android {@link Bitmap} that the engine's canvas can draw.
 */
public final class BitmapEx {

    /** Pixel formats, as in Android. */
    public enum Config {
        ALPHA_8(Bitmap.Config.ALPHA_8),
        RGB_565(Bitmap.Config.RGB_565),
        ARGB_4444(Bitmap.Config.ARGB_4444),
        ARGB_8888(Bitmap.Config.ARGB_8888);

        public final Bitmap.Config config;

        Config(Bitmap.Config config) {
            this.config = config;
        }
    }

    private final Bitmap bitmap;

    private BitmapEx(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static BitmapEx createBitmap(int width, int height, Config config) {
        return new BitmapEx(Bitmap.createBitmap(width, height, config.config));
    }

    /** A copy of an Android bitmap (the source stays the caller's). */
    public static BitmapEx createBitmap(Bitmap source) {
        // getConfig can be null for formats without a public config, and those copies come out as
        // ARGB_8888. The copy is mutable.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        return new BitmapEx(source.copy(config, true));
    }

    static BitmapEx wrap(Bitmap bitmap) {
        // Keeps a failed decode's null as null instead of wrapping it.
        return bitmap != null ? new BitmapEx(bitmap) : null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public int getByteCount() {
        return bitmap.getByteCount();
    }

    public boolean isRecycled() {
        return bitmap.isRecycled();
    }

    public void recycle() {
        // Frees the pixels; the wrapper stays, but its bitmap can no longer be drawn.
        bitmap.recycle();
    }
}
