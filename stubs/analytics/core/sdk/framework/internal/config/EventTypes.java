/*
 * Stands in for a part of the HMS analytics SDK, which can't be had here, under the name analytics/events/HiAnalyticsInstance uses for it:
 * the names of the event types (0 operation, 1 maintenance, 2 pre-install, 3 differential
 * privacy; -1 all types).
 */
package analytics.core.sdk.framework.internal.config;

public final class EventTypes {
    private EventTypes() {
    }

    public static String typeName(int type) {
        switch (type) {
            case 0:
                return "oper";
            case 1:
                return "maint";
            case 2:
                return "preins";
            case 3:
                return "diffprivacy";
            default:
                return "alltype";
        }
    }
}
