package com.bravotra.aicapture.ui.album2.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose height always follows the width measure spec.
 */
public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Measures with the width spec for both dimensions so the view stays square.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice makes the height obey the same constraints, so in a grid
        // cell of width 200px the view measures 200x200.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
