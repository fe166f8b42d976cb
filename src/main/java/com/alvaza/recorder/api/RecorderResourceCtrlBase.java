/*
 * Declares the visibility switch shared by every recorder resource control.
 */
package com.alvaza.recorder.api;

/**
 * A resource shown while recording (filter, media, blend or particle effect) that can be hidden.
 */
public interface RecorderResourceCtrlBase {
    boolean isVisibility();

    void setVisibility(boolean visibility);
}
