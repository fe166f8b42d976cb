/*
 * Extends the texture hook with the camera preview size and orientation, and a signal at the end
 * of each frame.
 */
package com.alvaza.recorder.api;

/**
 * A texture callback that is also told the camera preview size and the end of each frame.
 */
public interface IRecorderTextureCallBackEx extends IRecorderTextureCallBack {
    void onGetCameraPreviewSize(int width, int height, int orientation);

    void onDrawFrameEnd();
}
