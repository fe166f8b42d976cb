/*
 * Declares the callback through which the recorder hands each camera preview frame to the app.
 */
package com.alvaza.recorder.api;

/**
 * Each camera preview frame (NV21 bytes with the camera size); null and 0 x 0 when none.
 */
public interface IRecorderPreivewCallBack {
    void onPreviewFrame(byte[] data, int width, int height);
}
