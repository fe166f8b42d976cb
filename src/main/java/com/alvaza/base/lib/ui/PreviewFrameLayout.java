/*
 * Measures a frame layout so that its width over its height equals the set ratio, shrinking to the
 * height limit when the height would not fit; with no ratio it measures as usual.
 */
package com.alvaza.base.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of the preview: a frame layout that keeps an aspect ratio when one is set (the width
 * fills, the height follows).
 */
public class PreviewFrameLayout extends FrameLayout {

    private float aspectRatio;

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio) {
        // Layout is requested only when the ratio changes, so repeated calls with the same ratio
        // cost nothing.
        if (ratio != aspectRatio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of 0 or less (0 is the unset default) or an unspecified width falls back to
        // normal measuring.
        if (aspectRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = Math.round(width / aspectRatio);
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            // Example: width 1000 at ratio 2.0 gives height 500; with a 400 height limit the
            // height becomes 400 and the width 800, which keeps the ratio.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > maxHeight) {
                height = maxHeight;
                width = Math.round(height * aspectRatio);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
