package com.app.core.module.util;

/**
 * Empty marker type; ImageCopyTask casts it to CameraActivity.CopyImageListener before use.
 */
public interface ImageCopyCallback {

}
