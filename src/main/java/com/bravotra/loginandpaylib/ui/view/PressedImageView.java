/*
 * Shows an image view that makes itself clickable and focusable, then fades to 70% opacity while
 * pressed. On release it restores full opacity and drops any color filter.
 */
package com.bravotra.loginandpaylib.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可点击状态透明
 */
public class PressedImageView extends AppCompatImageView {
    public PressedImageView(Context context) {
        super(context);
        init();
    }

    public PressedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PressedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Being clickable lets the view enter the pressed state even when no click listener is
     * attached, so the fade still shows.
     */
    private void init() {
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            setAlpha(0.7f);
        } else {
            setAlpha(1f);
            // Releasing also removes any color filter set on the image, not just the alpha change.
            clearColorFilter();
        }
    }
}
