/*
 * Declares the per-frame hook that lets the app draw over the camera texture.
 */
package com.alvaza.recorder.api;

/**
 * Draws over the camera texture; returns the texture to show (0 or the input: unchanged).
 */
public interface IRecorderTextureCallBack {
    int onDrawFrame(int textureId, float[] matrix, int flags);
}
