/*
 * Seek bar whose touch handling can be switched off through touchable; while it is off, touches do
 * not move the thumb.
 */
package com.bravotra.aicapture.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public final class TouchableSeekBar extends AppCompatSeekBar {
    public boolean touchable = true;

    public TouchableSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final boolean getTouchable() {
        return this.touchable;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchable) {
            return super.onTouchEvent(event);
        }
        // The event is not consumed, so it goes on to the parent, and after a refused down event
        // the rest of that gesture is not delivered here.
        return false;
    }

    public final void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
