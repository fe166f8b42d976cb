/*
 * Builds and saves the test images shared by the engine job tests. squareOn paints a SIZE x SIZE
 * bitmap, and savePng writes it to the cache folder so the engine can load it by path.
 */
package com.alvaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test images for the engine job tests: a red square in the middle of a plain or clear frame. */
final class EngineJobsImages {
    /**
     * Side of every test image; the red square covers 10 to 29, half the side centred.
     */
    static final int SIZE = 40;

    private EngineJobsImages() {
    }

    /** SIZE x SIZE: the border colour around a red square from 10 to 30. */
    static Bitmap squareOn(int border) {
        Bitmap b = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        // Fills everything first; the loops then overwrite only the middle.
        b.eraseColor(border);
        for (int y = 10; y < 30; y++) {
            for (int x = 10; x < 30; x++) {
                b.setPixel(x, y, Color.RED);
            }
        }
        return b;
    }

    static File savePng(Context context, Bitmap bitmap, String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and keeps alpha, so clear and exact colours survive the save; the
            // quality value has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
