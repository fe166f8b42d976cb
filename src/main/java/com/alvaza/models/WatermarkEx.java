/*
 * Media object used as a watermark, built either from a file path with a Context or from a Bitmap;
 * the MediaObject constructors do the work and may throw InvalidArgumentException.
 */
package com.alvaza.models;

import android.content.Context;
import android.graphics.Bitmap;

import com.alvaza.exception.InvalidArgumentException;

/**
 * A watermark given as a media object: an image (file or bitmap) shown over the whole video,
 * above every other layer, where its show rect places it.
 */
public class WatermarkEx extends MediaObject {

    public WatermarkEx(Context context, String path) throws InvalidArgumentException {
        super(context, path);
    }

    public WatermarkEx(Bitmap bitmap) throws InvalidArgumentException {
        super(bitmap);
    }
}
