/*
 * Holds the recorder's process-wide state in static fields: initialize stores the application
 * context and key and reports whether both were usable, and clearAllResource resets that state.
 * The recording flag is volatile, so a value written by setRecording on one thread is seen by
 * isRecording on any other.
 */
package com.alvaza.recorder.api;

import android.content.Context;

/**
 * The recorder core: set up once with the app key and the library description, and tells
 * whether a recording runs. Recording state is set by the recorder when it starts and stops.
 */
public final class RecorderCore {
    private static boolean debuggable;
    private static Context context;
    private static String appKey;
    private static boolean initialized;
    private static volatile boolean recording;

    private RecorderCore() {
    }

    public static void setDebugable(boolean debug) {
        debuggable = debug;
    }

    public static boolean initialize(Context ctx, String key, String appSign, String licence,
            String libraryInfo, boolean useOpenGl) {
        // The application context is stored instead of the caller's, so a stored activity does not
        // outlive its screen.
        context = ctx != null ? ctx.getApplicationContext() : null;
        appKey = key;
        // Success needs both a context and a non-empty key; a null context gives false even with a
        // valid key.
        initialized = context != null && key != null && !key.isEmpty();
        return initialized;
    }

    public static boolean isRecording() {
        return recording;
    }

    public static void setRecording(boolean value) {
        recording = value;
    }

    /** Drops the recording state; with keepContext false the context is released too. */
    public static void clearAllResource(boolean keepContext) {
        recording = false;
        if (!keepContext) {
            context = null;
            initialized = false;
        }
    }
}
