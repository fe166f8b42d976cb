package com.alvaza.recorder.api;

/**
 * Recording events plus the size of a screen shot taken from the preview.
 */
public interface IRecorderCallBackShot extends IRecorderCallBack {
    void onScreenShot(int width, int height);
}
