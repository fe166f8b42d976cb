/*
 * Stands in for a part of the HMS analytics SDK, which can't be had here, under the name analytics/events/HiAnalyticsInstance uses for it:
 * the event store. It keeps the recorded events in memory; a report takes the events of a tag
 * (of one type, or of all types) recorded up to the report's time out of the store into
 * reported. There is no HMS collector here, so nothing leaves the app. context is set when the
 * SDK is started; without it nothing is reported.
 */
package analytics.core.sdk.framework.internal.server.event;

import android.content.Context;

import analytics.core.sdk.framework.internal.config.EventTypes;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EventServer {
    private static final EventServer INSTANCE = new EventServer();

    public Context context;
    public final List<Event> events = new ArrayList<>();
    public final List<Event> reported = new ArrayList<>();

    public static final class Event {
        public final String tag;
        public final String type;
        public final String eventId;
        public final JSONObject data;
        public final long time;

        Event(String tag, String type, String eventId, JSONObject data, long time) {
            this.tag = tag;
            this.type = type;
            this.eventId = eventId;
            this.data = data;
            this.time = time;
        }
    }

    public static EventServer getInstance() {
        return INSTANCE;
    }

    public synchronized void onEvent(String tag, int type, String eventId, JSONObject data) {
        events.add(new Event(tag, EventTypes.typeName(type), eventId, data, System.currentTimeMillis()));
    }

    public synchronized void runTaskHandler(String tag, String type, long until) {
        for (Iterator<Event> it = events.iterator(); it.hasNext(); ) {
            Event e = it.next();
            if (e.tag.equals(tag) && e.time <= until && ("alltype".equals(type) || e.type.equals(type))) {
                reported.add(e);
                it.remove();
            }
        }
    }
}
