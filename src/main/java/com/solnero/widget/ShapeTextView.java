/*
 * An AppCompatTextView with only the code and XML constructors; inflating from a layout uses the
 * two-argument one with its attributes.
 */
package com.solnero.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of the shape widgets: its shape (corners, fill) is the background the layout gives it.
 */
public class ShapeTextView extends AppCompatTextView {

    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
