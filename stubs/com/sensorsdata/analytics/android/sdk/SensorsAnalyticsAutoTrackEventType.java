/*
 * Stands in for the Sensors Analytics Android SDK (com.sensorsdata.analytics.android.sdk), which is
 * not served: the kinds of events that are tracked on their own once enabled.
 */
package com.sensorsdata.analytics.android.sdk;

public final class SensorsAnalyticsAutoTrackEventType {
    public static final int APP_START = 1;
    public static final int APP_END = 1 << 1;
    public static final int APP_CLICK = 1 << 2;
    public static final int APP_VIEW_SCREEN = 1 << 3;

    private SensorsAnalyticsAutoTrackEventType() {
    }
}
