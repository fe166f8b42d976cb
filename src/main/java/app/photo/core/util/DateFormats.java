/*
 * Computes how long remains until the local day ends, for countdowns that reset at midnight.
 */
package app.photo.core.util;

import java.util.Calendar;

/**
 * Time arithmetic for the app's countdowns.
 */
public final class DateFormats {

    public static final DateFormats INSTANCE = new DateFormats();

    private DateFormats() {
    }

    /** Milliseconds from now until the coming local midnight. */
    public static long millisUntilTomorrow() {
        Calendar now = Calendar.getInstance();
        // Cloned so both calendars share the time zone and the instant. Adding a day rolls over
        // the ends of months and years. Example: at 23:59:30.000 the result is 30000.
        Calendar midnight = (Calendar) now.clone();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        return midnight.getTimeInMillis() - now.getTimeInMillis();
    }
}
