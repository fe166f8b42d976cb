/*
 * ViewPager whose swiping can be turned off through scanScroll, which both touch entry points
 * check first.
 */
package com.bravotra.aicapture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public boolean scanScroll = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the flag is false, && short-circuits and super never sees the event, so the pager
        // neither takes touches from its children nor pages.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }

    public final void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }
}
