/*
 * Keeps a singleton list of receiver and filter pairs guarded by its own lock. sendBroadcast
 * copies the matching receivers under the lock and calls onReceive outside it with the context
 * from CoreUtils, so a receiver may register or unregister during delivery without deadlock or a
 * concurrent-modification error. The register and send methods with other names only delegate.
 */
package com.alvaza.utils.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's in-process broadcasts (frame drawn, label status changed, custom filters
 * changed). Delivery is synchronous, on the sending thread, to every receiver whose filter
 * matches the intent's action.
 */
public final class BroadcastManager {

    private static final BroadcastManager INSTANCE = new BroadcastManager();

    private static final class Entry {
        final BroadcastReceiver receiver;
        final IntentFilter filter;

        Entry(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    private BroadcastManager() {
    }

    public static BroadcastManager getInstance() {
        return INSTANCE;
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        // Null arguments are ignored; registering the same receiver twice adds two entries, and it
        // is then called twice per matching broadcast.
        if (receiver == null || filter == null) {
            return;
        }
        synchronized (entries) {
            entries.add(new Entry(receiver, filter));
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        register(receiver, filter);
    }

    /** Removes every registration of the receiver. */
    public void unregister(BroadcastReceiver receiver) {
        synchronized (entries) {
            // Walks backwards so a removal does not shift entries still to be visited; receivers
            // are matched by identity.
            for (int i = entries.size() - 1; i >= 0; i--) {
                if (entries.get(i).receiver == receiver) {
                    entries.remove(i);
                }
            }
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        unregister(receiver);
    }

    /** @return whether any receiver got the intent */
    public boolean sendBroadcast(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return false;
        }
        List<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (entries) {
            for (Entry e : entries) {
                // Only the action is matched; categories, data and types in the filter are not
                // consulted.
                if (e.filter.hasAction(intent.getAction())) {
                    targets.add(e.receiver);
                }
            }
        }
        Context context = CoreUtils.getContext();
        for (BroadcastReceiver r : targets) {
            // Receivers run in order of registration, on the caller's thread, before this method
            // returns.
            r.onReceive(context, intent);
        }
        // False also when nothing matched, so a sender can tell no one was listening.
        return !targets.isEmpty();
    }

    public boolean sendExtraDraw(Intent intent) {
        return sendBroadcast(intent);
    }

    public boolean sendLabelStatus(Intent intent) {
        return sendBroadcast(intent);
    }
}
