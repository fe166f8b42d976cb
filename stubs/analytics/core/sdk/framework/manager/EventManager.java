/*
 * Stands in for a part of the HMS analytics SDK, which can't be had here, under the name analytics/events/HiAnalyticsInstance uses for it:
 * the event manager, which the SDK makes ready before an event is handed to the event server.
 */
package analytics.core.sdk.framework.manager;

public final class EventManager {
    private static final EventManager INSTANCE = new EventManager();

    public static EventManager getInstance() {
        return INSTANCE;
    }
}
