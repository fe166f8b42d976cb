/*
 * Collects pending event ids as longs: the low 16 bits hold the type and the bits above hold a
 * hint. Duplicates are ignored. marshal serialises the pending events and empties the queue in one
 * synchronized step.
 */
package com.alvaza.internal.eventqueue;

import com.alvaza.internal.editor.utils.ParcelWrapper;

import java.util.ArrayList;

public class EventQueue {
    public ArrayList<Long> events;

    public EventQueue() {
        events = new ArrayList<>();
    }

    public synchronized void clear() {
        events.clear();
    }

    public synchronized boolean hasType(int type) {
        for (Long event : events) {
            // Compares only the low 16 bits, so events with any hint match their type.
            if ((event & 0x0ffffL) == type) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean add(long eventId) {
        return add(eventId, 0);
    }

    public synchronized boolean add(long eventId, int hint) {
        // For example, eventId 4 with hint 3 gives 4 | (3 << 16) = 196612.
        Long id = (eventId | ((long) hint << 16));

        // a type 5 event cancels a queued type 4 event with the same hint
        if (eventId == 5L) {
            Long availableReplacement = (4L | ((long) hint << 16));
            if (events.contains(availableReplacement)) {
                events.remove(availableReplacement);
                // The cancelling event is not queued itself.
                return true;
            }
        }
        if (events.contains(id)) {
            return true;
        }
        return events.add(id);
    }

    /**
     * Returns null when the queue is empty and isSync is false. Otherwise it writes the flag and
     * the events, then clears the queue; the wrapper is recycled on every path.
     */
    public synchronized byte[] marshal(boolean isSync) {
        ParcelWrapper wrapper = ParcelWrapper.obtain();
        try {
            if (events.size() <= 0 && !isSync) {
                return null;
            }
            wrapper.writeBoolean(isSync);
            wrapper.writeList(events);
            clear();
            return wrapper.toBytes();
        } finally {
            wrapper.recycle();
        }
    }
}
