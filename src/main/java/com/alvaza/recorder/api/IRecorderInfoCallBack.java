/*
 * Single callback for informational recorder events: an action code, a position and an untyped
 * object.
 */
package com.alvaza.recorder.api;

/**
 * Informational recorder events (action code, position and an event object).
 */
public interface IRecorderInfoCallBack {
    void onInfo(int action, int position, Object obj);
}
