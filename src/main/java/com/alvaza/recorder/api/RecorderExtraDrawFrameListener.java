/*
 * Declares a draw listener that is also called around each recorder frame and when its surface is
 * destroyed.
 */
package com.alvaza.recorder.api;

import com.alvaza.listener.ExtraDrawFrameListener;

/**
 * An extra-draw listener that is also told when each recorder frame begins and ends and when the
 * surface is destroyed.
 */
public interface RecorderExtraDrawFrameListener extends ExtraDrawFrameListener {
    void onDrawFrameBegin();

    void onDrawFrameEnd();

    void onDestroyed();
}
