/*
 * Receives whether a camera focus request succeeded.
 */
package com.alvaza.recorder.api;

/**
 * The result of a focus request.
 */
public interface AutoFocusCallback {
    void onAutoFocus(boolean success);
}
