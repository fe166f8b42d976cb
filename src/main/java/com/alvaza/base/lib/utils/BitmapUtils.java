/*
 * Static helpers that turn bitmaps into PNG bytes and back, shrink them to a size limit, and write
 * them to a file path or a content URI, reporting failure as null or false rather than throwing.
 */
package com.alvaza.base.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap encoding, decoding, scaling and saving.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** PNG bytes of a bitmap, or null for none. */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        // A recycled bitmap is treated the same as null.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap bytes2Bitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Scales a bitmap down so its longer side is at most maxSize; a smaller one is returned as is. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int longer = Math.max(w, h);
        // A maxSize of 0 or less means no limit; in both early cases the same instance comes back,
        // not a copy.
        if (maxSize <= 0 || longer <= maxSize) {
            return bitmap;
        }
        // Example: 4000x3000 with maxSize 1000 gives scale 0.25 and a 1000x750 result; Math.max
        // keeps a very thin side at one pixel instead of rounding it to 0.
        float scale = maxSize / (float) longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, boolean png, int quality, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing folders are created first; if that fails, opening the stream throws and the
        // method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // For PNG the platform ignores quality, because the format is lossless.
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    /** Saves to a content URI as JPEG, or as PNG when the URI ends in "png". */
    public static boolean saveBitmapToFile(Context context, Bitmap bitmap, int quality, Uri uri) {
        if (context == null || bitmap == null || uri == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = context.getContentResolver().openOutputStream(uri);
            if (out == null) {
                return false;
            }
            // The whole URI is lowercased first, so a URI ending in .PNG also selects PNG.
            boolean png = uri.toString().toLowerCase().endsWith("png");
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    private static void close(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
