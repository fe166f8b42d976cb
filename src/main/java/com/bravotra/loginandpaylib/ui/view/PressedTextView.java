/*
 * Shows a text view that is clickable and focusable and fades to 70% opacity while pressed. It
 * returns to full opacity on release; unlike the image variant, it leaves color filters alone.
 */
package com.bravotra.loginandpaylib.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可点击状态透明点击文字
 */

public class PressedTextView extends AppCompatTextView {
    public PressedTextView(Context context) {
        super(context);
        init(null);
    }

    public PressedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PressedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The attribute set is accepted but not read, so every constructor ends up in the same state.
     */
    private void init(AttributeSet attrs) {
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
        }
    }
}
