/*
 * A single static check that an activity is non-null, not finishing and not destroyed. Callers can
 * skip UI work on a screen that is going away.
 */
package com.lib.base.common.tools.factory;

import android.app.Activity;

/**
 * Checks the camera preview makes before it hands a taken photo on to its screen.
 */
public class LazyFactory {

    /**
     * True while the activity can still take the result: it exists and is neither finishing nor
     * destroyed.
     */
    public static boolean isAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
