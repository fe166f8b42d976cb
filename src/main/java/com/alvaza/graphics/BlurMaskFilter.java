package com.alvaza.graphics;

/**
 * The engine's blur mask filter: an Android one.
 */
public class BlurMaskFilter extends android.graphics.BlurMaskFilter {

    public BlurMaskFilter(float radius, Blur style) {
        super(radius, style);
    }
}
