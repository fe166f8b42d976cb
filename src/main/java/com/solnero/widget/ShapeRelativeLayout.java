/*
 * A RelativeLayout with only the code and XML constructors; XML attributes go to RelativeLayout
 * unchanged, and nothing extra is drawn.
 */
package com.solnero.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

/**
 * Relative layout of the shape widgets: its shape (corners, fill) is the background the layout gives it.
 */
public class ShapeRelativeLayout extends RelativeLayout {

    public ShapeRelativeLayout(Context context) {
        super(context);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
