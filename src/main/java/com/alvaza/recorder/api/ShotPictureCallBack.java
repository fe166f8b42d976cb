/*
 * Declares the two outcomes of a picture request: a bitmap or an error code.
 */
package com.alvaza.recorder.api;

import android.graphics.Bitmap;

/**
 * The result of taking a picture: the bitmap (owned by the receiver) or an error code.
 */
public interface ShotPictureCallBack {
    void onShotPicture(Bitmap bitmap);

    void onShotFailed(int code, String msg);
}
