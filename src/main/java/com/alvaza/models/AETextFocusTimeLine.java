/*
 * Mutable pair of float frame numbers that bound when one AE text layer is highlighted.
 */
package com.alvaza.models;

/**
 * The frames over which one text layer of an AE fragment is highlighted.
 */
public class AETextFocusTimeLine {
    /**
     * Frames are floats and are not checked, so start may exceed end; each setter changes one
     * bound on its own.
     */
    private float startFrame;
    private float endFrame;

    public AETextFocusTimeLine(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public void setStartFrame(float startFrame) {
        this.startFrame = startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    public void setEndFrame(float endFrame) {
        this.endFrame = endFrame;
    }
}
