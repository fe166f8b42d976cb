/*
 * Stands in for the Sensors Analytics Android SDK (com.sensorsdata.analytics.android.sdk), which is
 * not served: the start options (the collector's URL, the auto-tracked event kinds, the log switch).
 */
package com.sensorsdata.analytics.android.sdk;

public final class SAConfigOptions {
    final String serverUrl;
    int autoTrackEventType;
    boolean logEnabled;

    /** serverUrl: the collector that recorded events are posted to (null or empty: none). */
    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** A sum of SensorsAnalyticsAutoTrackEventType flags; none are on unless set. */
    public SAConfigOptions setAutoTrackEventType(int eventType) {
        this.autoTrackEventType = eventType;
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        this.logEnabled = enable;
        return this;
    }
}
