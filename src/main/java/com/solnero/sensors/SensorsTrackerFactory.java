/*
 * Owns the process-wide tracker. createInstance configures TrackLogger, picks the collector URL
 * from the UrlManager, starts the SensorsDataAPI SDK and stores a new SensorsTrackerImpl, which
 * getSensorsTracker then returns. The fields are static and volatile, so other threads see the
 * tracker once it is stored. Each further call reruns the whole setup and replaces the stored
 * tracker.
 */
package com.solnero.sensors;

import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * 神策追踪工厂: starts the analytics SDK once and hands out the one tracker. Until createInstance
 * has run, getSensorsTracker returns null and getUrlManager the default endpoints.
 */
public class SensorsTrackerFactory {

    private static volatile SensorsTracker sensorsTracker;
    private static volatile UrlManager urlManager = new UrlManager();

    /**
     * Starts the SDK against the test collector in debug mode and the release collector otherwise,
     * with clicks and page views tracked on their own, then builds the tracker.
     */
    public static synchronized void createInstance(Application application, boolean isDebug, UrlManager manager) {
        // A null manager keeps the one in use, which starts as a default UrlManager.
        if (manager != null) {
            urlManager = manager;
        }
        TrackLogger trackLogger = TrackLogger.getInstance();
        trackLogger.setContext(application);
        trackLogger.setDebugMode(isDebug);
        // The URL is read after the manager swap, so a manager passed in decides which collector
        // is used.
        String serverUrl = isDebug ? urlManager.getServiceTestUrl() : urlManager.getServiceUrl();
        SAConfigOptions options = new SAConfigOptions(serverUrl)
                .setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_CLICK
                        | SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN)
                .enableLog(isDebug);
        SensorsDataAPI.startWithConfigOptions(application, options);
        // The tracker is stored last, so getSensorsTracker keeps returning null, or the earlier
        // tracker, until the SDK has been started.
        sensorsTracker = new SensorsTrackerImpl(application, isDebug, trackLogger);
    }

    public static SensorsTracker getSensorsTracker() {
        return sensorsTracker;
    }

    public static UrlManager getUrlManager() {
        return urlManager;
    }
}
