/*
 * Chooses a bitmap encoding from a file name's ending and encodes a bitmap to a stream with it,
 * then flushes and closes that stream.
 */
package com.alvaza.base.lib.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapCompressor
{
    public static Bitmap.CompressFormat formatFor(String path)
    {
        String lower = "";
        if (!TextUtils.isEmpty(path))
            lower = new File(path).getName().toLowerCase();
        // The lowercased name's ending is matched with no dot, so "a.PNG" gives PNG, and a null or
        // empty path falls through to JPEG.
        if (lower.endsWith("png"))
            return Bitmap.CompressFormat.PNG;
        if (lower.endsWith("webp"))
            return Bitmap.CompressFormat.WEBP;
        return Bitmap.CompressFormat.JPEG;
    }

    public static void compress(Bitmap bitmap, OutputStream outputStream, Bitmap.CompressFormat format, int quality)
            throws IOException
    {
        // Quality is raised to at least 10, so 0 is encoded as 10.
        bitmap.compress(format, Math.max(10, quality), outputStream);
        outputStream.flush();
        outputStream.close();
    }

    public static void compress(Bitmap bitmap, OutputStream outputStream, String path, int quality)
            throws IOException
    {
        Bitmap.CompressFormat format = formatFor(path);
        compress(bitmap, outputStream, format, quality);
    }
}
