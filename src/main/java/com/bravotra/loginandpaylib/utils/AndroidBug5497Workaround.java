/*
 * Listens for every global layout pass on the first child of the activity's content frame. On each
 * pass it measures the window's visible frame, and when that height differs from the last one
 * seen, it sets the child's layout height and requests a new layout. The new height is either the
 * visible height or the full root-view height. The last measured height is kept in
 * usableHeightPrevious. A later pass with the same height changes nothing, so the requestLayout
 * this code issues does not feed back into endless resizing.
 */
package com.bravotra.loginandpaylib.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Works around Android bug 5497: in a full-screen window adjustResize does not shrink the content
 * when the soft keyboard opens. The content view's height is set to the visible frame instead, so
 * inputs (the web page's too) stay above the keyboard.
 */
public class AndroidBug5497Workaround {

    /**
     * The instance is kept alive only by the listener it registers on the view tree. Call this
     * after setContentView: before that the content frame has no child at index 0, and the
     * constructor fails on it.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    public final View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always differs and always sets a height.
     */
    public int usableHeightPrevious;
    public final FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The cast holds because the parent is a FrameLayout. The listener only runs on a later
        // layout pass, so this field is set before possiblyResizeChildOfContent can read it.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Worked example with a root of 2000 px: a visible height of 1200 gives a difference
            // of 800, which is more than 500, so the height becomes 1200. A visible height of
            // 1900, where only the status bar is cut off, gives 100, so the height stays 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // the keyboard is probably visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // the keyboard is probably hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Height of the visible window frame, which leaves out whatever the soft keyboard and
        // status bar cover.
        return r.bottom - r.top;
    }
}
