package engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the editing engine's native media objects (the native side of
 * com.alvaza.internal.editor.modal.M), which can't be had. The engine keeps each media object's
 * state on the native side, addressed by option numbers: single values (longs), byte blobs and
 * arrays of longs. This store keeps exactly that per handle, so what the Java side writes under
 * an option is what it reads back; a renderer stand-in reads the same store.
 * An option never written reads as 0 (values), null (blobs) or an empty array.
 */
public final class NativeStore {

    private static final AtomicLong NEXT_HANDLE = new AtomicLong();
    private static final Map<Long, Entry> ENTRIES = new ConcurrentHashMap<>();

    /** The state of one native object. */
    private static final class Entry {
        final Map<Integer, Long> values = new HashMap<>();
        final Map<Integer, byte[]> blobs = new HashMap<>();
        final Map<Integer, List<Long>> arrays = new HashMap<>();

        Entry copy() {
            Entry e = new Entry();
            e.values.putAll(values);
            for (Map.Entry<Integer, byte[]> b : blobs.entrySet()) {
                e.blobs.put(b.getKey(), b.getValue() == null ? null : b.getValue().clone());
            }
            for (Map.Entry<Integer, List<Long>> a : arrays.entrySet()) {
                e.arrays.put(a.getKey(), new ArrayList<>(a.getValue()));
            }
            return e;
        }
    }

    private NativeStore() {
    }

    /** A new, empty object; returns its handle (never 0). */
    public static long create() {
        long handle = NEXT_HANDLE.incrementAndGet();
        ENTRIES.put(handle, new Entry());
        return handle;
    }

    /** A new object holding a copy of the source's state (empty if the source is unknown). */
    public static long copy(long source) {
        Entry src = ENTRIES.get(source);
        long handle = NEXT_HANDLE.incrementAndGet();
        ENTRIES.put(handle, src != null ? src.copy() : new Entry());
        return handle;
    }

    public static void release(long handle) {
        ENTRIES.remove(handle);
    }

    public static long getLong(long handle, int option) {
        Entry e = ENTRIES.get(handle);
        if (e == null) {
            return 0L;
        }
        synchronized (e) {
            Long v = e.values.get(option);
            return v != null ? v : 0L;
        }
    }

    public static void setLong(long handle, int option, long value) {
        Entry e = ENTRIES.get(handle);
        if (e != null) {
            synchronized (e) {
                e.values.put(option, value);
            }
        }
    }

    public static byte[] getBytes(long handle, int option) {
        Entry e = ENTRIES.get(handle);
        if (e == null) {
            return null;
        }
        synchronized (e) {
            byte[] b = e.blobs.get(option);
            return b != null ? b.clone() : null;
        }
    }

    /** Stores a copy of data (null clears the option); returns its length, or -1 for an unknown handle. */
    public static int setBytes(long handle, int option, byte[] data) {
        Entry e = ENTRIES.get(handle);
        if (e == null) {
            return -1;
        }
        synchronized (e) {
            if (data == null) {
                e.blobs.remove(option);
                return 0;
            }
            e.blobs.put(option, data.clone());
            return data.length;
        }
    }

    public static int getArraySize(long handle, int option) {
        Entry e = ENTRIES.get(handle);
        if (e == null) {
            return 0;
        }
        synchronized (e) {
            List<Long> a = e.arrays.get(option);
            return a != null ? a.size() : 0;
        }
    }

    /** The element at index, or -1 when the index is outside the array. */
    public static long getArray(long handle, int option, int index) {
        Entry e = ENTRIES.get(handle);
        if (e == null) {
            return -1L;
        }
        synchronized (e) {
            List<Long> a = e.arrays.get(option);
            return a != null && index >= 0 && index < a.size() ? a.get(index) : -1L;
        }
    }

    /** Replaces the element at index; an index outside the array appends the value. */
    public static void setArray(long handle, int option, int index, long value) {
        Entry e = ENTRIES.get(handle);
        if (e == null) {
            return;
        }
        synchronized (e) {
            List<Long> a = e.arrays.get(option);
            if (a == null) {
                a = new ArrayList<>();
                e.arrays.put(option, a);
            }
            if (index >= 0 && index < a.size()) {
                a.set(index, value);
            } else {
                a.add(value);
            }
        }
    }

    /** Empties the array; returns how many elements it held, or -1 for an unknown handle. */
    public static int removeArray(long handle, int option) {
        Entry e = ENTRIES.get(handle);
        if (e == null) {
            return -1;
        }
        synchronized (e) {
            List<Long> a = e.arrays.remove(option);
            return a != null ? a.size() : 0;
        }
    }

    /**
     * Resets the object's cached layout for the given version. The store keeps no layout of its
     * own, so there is nothing to drop: returns 1, or -1 for an unknown handle.
     */
    public static int reset(long handle, int version) {
        return ENTRIES.containsKey(handle) ? 1 : -1;
    }

}
