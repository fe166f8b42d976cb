/*
 * Holds the tuning values and flag bits used by ExtraDrawFrame.drawFrameWithMask; setters return
 * this so calls can be chained.
 */
package com.alvaza.models;

public class ExtraDrawMaskFilterConfig {

    public static final int BLEND_MODE_SCREEN = 0;
    public static final int BLEND_MODE_LINEAR_DODGE = 1;

    public float sigmaSpace = 1.5f;
    public float sigmaColor = 0.35f;
    public float coverageMin = 0.14f;
    public float coverageMax = 0.75f;
    public float lightWrapping = 0.12f;

    public int blendMode;
    public int flags;


    public ExtraDrawMaskFilterConfig() {
        // The flip bit is on by default.
        setFlipY(true);
    }

    public ExtraDrawMaskFilterConfig setRevert(boolean revert) {
        // Each setter sets or clears only its own bit and leaves the others in flags unchanged.
        if (revert) {
            flags |= 0x02;
        } else {
            flags &= ~0x02;
        }
        return this;
    }


    public ExtraDrawMaskFilterConfig setFlipY(boolean flisY) {
        if (flisY) {
            flags |= 0x01;
        } else {
            flags &= ~0x01;
        }
        return this;
    }

    public ExtraDrawMaskFilterConfig setGrayMode(boolean grayMode) {
        if (grayMode) {
            flags |= 0x04;
        } else {
            flags &= ~0x04;
        }
        return this;
    }


}
