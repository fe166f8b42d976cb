/*
 * Extends the recorder callbacks with onScreenShot, whose path argument holds the file on success
 * and the error message otherwise.
 */
package com.alvaza.recorder.api;

/**
 * Recording events plus the result of a screen shot taken from the preview: 1 and the file it
 * was saved to, or an error code and its message.
 */
public interface IRecorderCallBackShot extends IRecorderCallBack {
    void onScreenShot(int result, String path);
}
