/*
 * Camera zoom driver: setMainCamera binds the opened Camera before initializeZoom, and
 * getZoomValue supplies the zoom each time the parameters are set.
 */
package com.alvaza.recorder.api;

import android.hardware.Camera;

/**
 * Drives the camera zoom: bound to the opened camera, initialised, and asked for the zoom value
 * whenever the camera parameters are set.
 */
public interface ICameraZoomHandler {
    void setMainCamera(Camera camera);

    void initializeZoom();

    int getZoomValue();
}
