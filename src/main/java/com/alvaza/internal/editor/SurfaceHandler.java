/*
 * Lazily creates one shared SurfaceHandler, whose constructor starts a dedicated HandlerThread and
 * binds a Handler to its looper, so callbacks posted there run off the caller's thread.
 */
package com.alvaza.internal.editor;

import android.os.Handler;
import android.os.HandlerThread;

public class SurfaceHandler {

    public Handler handler;
    public HandlerThread thread;

    public static SurfaceHandler instance;

    public static SurfaceHandler getInstance() {
        if (instance == null) {
            instance = new SurfaceHandler();
        }
        return instance;
    }

    public SurfaceHandler() {
        thread = new HandlerThread("SurfaceHandlerThread");
        thread.start();

        handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }

}
