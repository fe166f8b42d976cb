package com.alvaza.graphics;

import android.graphics.BitmapFactory;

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
    }

    public static BitmapEx decodeFile(String path, Options options) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        if (options != null) {
            opt.inJustDecodeBounds = options.inJustDecodeBounds;
            opt.inSampleSize = Math.max(1, options.inSampleSize);
        }
        BitmapEx result = BitmapEx.wrap(BitmapFactory.decodeFile(path, opt));
        if (options != null) {
            options.outWidth = opt.outWidth;
            options.outHeight = opt.outHeight;
        }
        return result;
    }
}
