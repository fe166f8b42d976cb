/*
 * Stands in for the Sensors Analytics Android SDK's autotrack module
 * (com.sensorsdata.analytics.android.autotrack), which is not served: the calls its build plugin
 * adds to Fragment life-cycle methods. A fragment that becomes visible to the user (resumed, not
 * hidden, its user-visible hint on, and so its parent's) tracks one $AppViewScreen event with
 * $screen_name "activity class|fragment class" and $title, when APP_VIEW_SCREEN auto-tracking was
 * enabled at start.
 */
package com.sensorsdata.analytics.android.autotrack.aop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public final class FragmentTrackHelper {
    private FragmentTrackHelper() {
    }

    public static void onFragmentViewCreated(Object object, View rootView, Bundle bundle) {
        // the SDK tags the view tree with its fragment here; the stand-in reads the fragment directly
    }

    public static void trackFragmentResume(Object object) {
        if (object instanceof Fragment && visible((Fragment) object)) {
            viewScreen((Fragment) object);
        }
    }

    public static void trackFragmentPause(Object object) {
        // leaving a screen is not an event
    }

    public static void trackFragmentSetUserVisibleHint(Object object, boolean isVisibleToUser) {
        if (isVisibleToUser && object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            if (fragment.isResumed() && visible(fragment)) {
                viewScreen(fragment);
            }
        }
    }

    public static void trackOnHiddenChanged(Object object, boolean hidden) {
        if (!hidden && object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            if (fragment.isResumed() && visible(fragment)) {
                viewScreen(fragment);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean visible(Fragment fragment) {
        for (Fragment f = fragment; f != null; f = f.getParentFragment()) {
            if (f.isHidden() || !f.getUserVisibleHint()) {
                return false;
            }
        }
        return true;
    }

    private static void viewScreen(Fragment fragment) {
        SensorsDataAPI api = SensorsDataAPI.sharedInstance();
        if (!api.isAutoTrackEventTypeEnabled(SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN)) {
            return;
        }
        // Only $screen_name and $title are set; the SDK also needs fragment page-view tracking
        // switched on and skips fragments marked to be ignored, while this helper checks only that
        // APP_VIEW_SCREEN auto-tracking is enabled.
        JSONObject p = new JSONObject();
        try {
            Activity activity = fragment.getActivity();
            String name = fragment.getClass().getCanonicalName();
            if (name == null) {
                name = fragment.getClass().getName();
            }
            if (activity != null) {
                name = activity.getClass().getCanonicalName() + "|" + name;
                CharSequence title = activity.getTitle();
                if (title != null && title.length() > 0) {
                    p.put("$title", title.toString());
                }
            }
            p.put("$screen_name", name);
        } catch (Exception e) {
            return;
        }
        api.track("$AppViewScreen", p);
    }
}
