/*
 * Stands in for a part of the HMS analytics SDK, which can't be had here, under the name analytics/events/HiAnalyticsInstance uses for it:
 * the checks of event parameters, and the options a report request carries (the stand-in: the
 * time of the request; events recorded up to it are reported).
 */
package analytics.common.util;

import android.util.Log;

public final class ValueChecker {
    private ValueChecker() {
    }

    /** A value is accepted when it is not empty and no longer than maxLength. */
    public static boolean checkString(String name, String value, int maxLength) {
        if (value == null || value.isEmpty()) {
            Log.w("hmsSdk", name + " is empty");
            return false;
        }
        if (value.length() > maxLength) {
            Log.w("hmsSdk", name + " is longer than " + maxLength);
            return false;
        }
        return true;
    }

    public static long reportOptions() {
        return System.currentTimeMillis();
    }
}
