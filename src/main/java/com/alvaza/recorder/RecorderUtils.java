/*
 * Static helpers for the recorder; RecorderLog writes every message under one Android log tag at
 * info, warning or error level.
 */
package com.alvaza.recorder;

import android.util.Log;

/**
 * Helpers of the recorder.
 */
public final class RecorderUtils {
    private RecorderUtils() {
    }

    /**
     * The recorder's log, under one tag.
     */
    public static final class RecorderLog {
        private static final String TAG = "RecorderCore";

        private RecorderLog() {
        }

        public static void info(String message) {
            Log.i(TAG, message);
        }

        public static void e(String message) {
            Log.e(TAG, message);
        }

        public static void e(Throwable error) {
            // Logs the message with the stack trace; String.valueOf turns a null message into the
            // text null.
            Log.e(TAG, String.valueOf(error.getMessage()), error);
        }

        /**
         * Same as e(Throwable), except that a null error logs nothing.
         */
        public static void logError(Throwable error) {
            if (error != null) {
                Log.e(TAG, String.valueOf(error.getMessage()), error);
            }
        }

        public static void logException(Throwable error) {
            // Logs at warning level with the stack trace, whereas e logs at error level.
            Log.w(TAG, String.valueOf(error.getMessage()), error);
        }

        public static void logMessage(String message) {
            Log.w(TAG, message);
        }
    }
}
