package com.app.core.module.util;

/**
 * Told when a picked photo is ready for the editor (CameraActivity's album pick, after
 * ImageRotateTask). ImageCopyTask casts it to CameraActivity.CopyImageListener before use.
 */
public interface ImageCopyCallback {

    void onComplete();
}
