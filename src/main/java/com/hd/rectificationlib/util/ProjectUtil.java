/*
 * One process-wide, synchronized tap gate: an accepted tap on any screen blocks taps everywhere
 * for 500 ms.
 */
package com.hd.rectificationlib.util;

import android.os.SystemClock;

/**
 * Click throttle of the library's screens.
 */
public class ProjectUtil {

    /**
     * Taps closer together than this are dropped.
     */
    public static final long MIN_CLICK_DELAY_TIME = 500;

    public static long lastClickTime;

    /**
     * True when at least MIN_CLICK_DELAY_TIME has passed since the last accepted tap.
     */
    public static synchronized boolean isNotFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Zero means no tap yet. Accepted at 1000: a tap at 1300 returns false and keeps 1000,
        // while a tap at 1500 passes.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
