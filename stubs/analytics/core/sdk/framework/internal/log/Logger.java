/*
 * Stands in for a part of the HMS analytics SDK, which can't be had here, under the name analytics/events/HiAnalyticsInstance uses for it:
 * its logger, writing to Android's log.
 */
package analytics.core.sdk.framework.internal.log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void infoFormat(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
