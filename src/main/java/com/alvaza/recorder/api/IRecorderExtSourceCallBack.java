/*
 * For an external source, adds a prepared overload that also passes the source's SurfaceTexture.
 */
package com.alvaza.recorder.api;

import android.graphics.SurfaceTexture;

/**
 * Recording events of an external source; prepared also hands over the source's surface texture.
 */
public interface IRecorderExtSourceCallBack extends IRecorderCallBack {
    void onPrepared(int result, String msg, SurfaceTexture surfaceTexture);
}
