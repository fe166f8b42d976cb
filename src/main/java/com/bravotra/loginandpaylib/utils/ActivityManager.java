/*
 * Tracks live activities in an ordered list fed by the application's lifecycle callbacks: created
 * and resumed activities move to the end, destroyed ones are removed. init must be called with the
 * Application before the list fills. getTopActivity reads the end of the list, and
 * getOneKeyAuthActivity scans it backwards for the auth SDK's package. All list access is
 * synchronized on the instance.
 */
package com.bravotra.loginandpaylib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the started activities of the app in order, so the library can show its dialogs on the
 * activity in front and find the one-key login page of the phone-number auth SDK.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    public static final String ONE_KEY_AUTH_PACKAGE = "com.mobile.auth.gatewayauth";

    /**
     * volatile, together with the double-checked lock in getInstance, makes other threads see a
     * fully built instance.
     */
    public static volatile ActivityManager sInstance;

    public final List<Activity> mActivities = new ArrayList<>();
    public Application mApplication;

    public static ActivityManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Registers once; a second call with the same application changes nothing.
     */
    public void init(Application application) {
        // A different application replaces the old registration, so callbacks never arrive twice
        // from two registrations.
        if (mApplication == application) {
            return;
        }
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * The activity created last and not yet destroyed, or null when none is alive.
     */
    public synchronized Activity getTopActivity() {
        if (mActivities.isEmpty()) {
            return null;
        }
        // Because onActivityResumed also moves its activity to the end, this is the activity most
        // recently created or resumed.
        return mActivities.get(mActivities.size() - 1);
    }

    /**
     * The newest alive activity that belongs to the phone-number auth SDK, or null.
     */
    public synchronized Activity getOneKeyAuthActivity() {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i);
            // Example: with a splash, then an activity whose class is under
            // com.mobile.auth.gatewayauth, then the main page, the scan from the end skips the
            // main page and returns the auth one.
            if (activity.getClass().getName().startsWith(ONE_KEY_AUTH_PACKAGE)) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing first keeps each activity in the list only once.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // The resumed activity is the one in front.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Dropping destroyed activities means the getters never return one that has already been
        // destroyed.
        mActivities.remove(activity);
    }
}
