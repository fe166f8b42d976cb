/*
 * Immutable holder of the time, in seconds, at which a custom AE text stops showing.
 */
package com.alvaza.models;

/**
 * A custom text for an AE fragment's replaceable text layer, shown until its end time.
 */
public class AECustomTextInfo {
    /**
     * Final, so the end time is fixed at construction.
     */
    private final float endTime;

    /**
     * @param endTime when the text stops showing, in seconds
     */
    public AECustomTextInfo(float endTime) {
        this.endTime = endTime;
    }

    /**
     * @return the end time in seconds
     */
    public float getEndTime() {
        return endTime;
    }
}
