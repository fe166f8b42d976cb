/*
 * RecyclerView whose height can be capped by a styled attribute: the constructor reads the cap
 * once, and each measure pass turns a positive cap into an upper height limit before normal
 * measuring runs.
 */
package com.bravotra.aicapture.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.aicapture.R;

public class MaxHeightRecyclerView extends RecyclerView {
    public int maxHeight;

    public MaxHeightRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.MaxHeightRecyclerView);
        // Reads the styleable's first attribute in pixels; if it is absent, the default 0 is kept,
        // and 0 or a negative layout constant leaves measuring untouched.
        maxHeight = a.getLayoutDimension(0, maxHeight);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // limit the height to maxHeight when one is set
        if (maxHeight > 0) {
            // Integer.MIN_VALUE is the AT_MOST mode, so with a 400 px cap, content of 1000 px
            // measures to 400 and content of 150 px stays 150; the parent's own height spec is
            // dropped.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, Integer.MIN_VALUE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
