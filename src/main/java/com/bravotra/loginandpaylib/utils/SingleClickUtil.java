/*
 * Wraps a click listener so taps that come within 500 ms of the last accepted tap are dropped. The
 * wrapper reports every tap, accepted or not, to the click tracking helper.
 */
package com.bravotra.loginandpaylib.utils;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 防双击工具类
 *
 */
public class SingleClickUtil {
    public static void setSingleClickListener(View baseView, View.OnClickListener onClickListener) {
        baseView.setOnClickListener(new View.OnClickListener() {
            // Set when the listener is created, so taps in the first 500 ms after attaching are
            // dropped too.
            public long lastClickTime = System.currentTimeMillis();

            @SensorsDataInstrumented
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Only accepted taps reset the timer, so steady rapid tapping still gets through
                // about once every 500 ms. Math.abs also lets a tap through if the clock jumps
                // back by more than 500 ms.
                if (Math.abs(currentTime - lastClickTime) > 500) {
                    onClickListener.onClick(v);
                    lastClickTime = currentTime;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }
}
