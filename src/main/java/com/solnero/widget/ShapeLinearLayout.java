/*
 * A LinearLayout with only the code and XML constructors; XML attributes go to LinearLayout
 * unchanged, and nothing extra is drawn.
 */
package com.solnero.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/**
 * Linear layout of the shape widgets: its shape (corners, fill) is the background the layout gives it.
 */
public class ShapeLinearLayout extends LinearLayout {

    public ShapeLinearLayout(Context context) {
        super(context);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
