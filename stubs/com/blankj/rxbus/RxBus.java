/*
 * Stands in for the RxBus library (com.blankj.rxbus), which is not served. An in-process event
 * bus: subscribe(subscriber, callback) registers a callback for the event type its Callback
 * subclass names; post(event) delivers the event on the main thread to every callback whose type
 * accepts it; unregister(subscriber) drops that subscriber's callbacks.
 */
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final List<Entry> entries = new ArrayList<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }

    private static final class Entry {
        final Object subscriber;
        final String tag;
        final Class<?> type;
        final Callback<Object> callback;

        Entry(Object subscriber, String tag, Class<?> type, Callback<Object> callback) {
            this.subscriber = subscriber;
            this.tag = tag;
            this.type = type;
            this.callback = callback;
        }
    }

    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        subscribe(subscriber, "", callback);
    }

    @SuppressWarnings("unchecked")
    public <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        synchronized (entries) {
            entries.add(new Entry(subscriber, tag == null ? "" : tag, eventType(callback), (Callback<Object>) callback));
        }
    }

    public void unregister(Object subscriber) {
        synchronized (entries) {
            for (int i = entries.size() - 1; i >= 0; i--) {
                if (entries.get(i).subscriber == subscriber) {
                    entries.remove(i);
                }
            }
        }
    }

    public void post(Object event) {
        post(event, "");
    }

    public void post(final Object event, String tag) {
        if (event == null) {
            return;
        }
        final String t = tag == null ? "" : tag;
        final List<Entry> targets = new ArrayList<>();
        synchronized (entries) {
            for (Entry e : entries) {
                if (e.tag.equals(t) && e.type.isInstance(event)) {
                    targets.add(e);
                }
            }
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (Entry e : targets) {
                    e.callback.onEvent(event);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }

    /** The T of the callback's Callback<T> superclass; Object when it is raw. */
    private static Class<?> eventType(Callback<?> callback) {
        Class<?> c = callback.getClass();
        while (c != null && c.getSuperclass() != Callback.class) {
            c = c.getSuperclass();
        }
        if (c != null) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
                if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() instanceof Class) {
                    return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
        }
        return Object.class;
    }
}
