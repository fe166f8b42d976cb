/*
 * A FrameLayout with only the two standard constructors; it adds no drawing or layout of its own,
 * so it behaves as a plain frame.
 */
package com.bravotra.aicapture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that holds a card-like block of a layout (the pay option panels).
 */
public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
