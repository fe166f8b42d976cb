/*
 * Keeps a filter's string parameters by int key and packs them, with the filter id, into bytes
 * through a pooled ParcelWrapper.
 */
package com.alvaza.internal.impl.data;

import android.util.SparseArray;

import com.alvaza.internal.editor.modal.EffectObject;
import com.alvaza.internal.editor.utils.ParcelWrapper;

/**
 * A filter registered with the editor from a file: its id (-1 until the editor enables it) and
 * its numbered string parameters (1 is the filter file), packed for the renderer by
 * {@link #toBytes()}.
 */
public class FilterEffect extends EffectObject {

    private final SparseArray<String> params = new SparseArray<>();

    public void setParam(int key, String value) {
        params.put(key, value);
    }

    public String getParam(int key) {
        // Returns null for a key that was never set.
        return params.get(key);
    }

    /** The id, the parameter count, then each key and value. */
    public byte[] toBytes() {
        ParcelWrapper wrapper = ParcelWrapper.obtain();
        try {
            wrapper.writeInt(getId());
            wrapper.writeInt(params.size());
            // SparseArray keeps its keys sorted, so the pairs go out in ascending key order. E.g.
            // id 5 with {1: path} writes 5, 1, 1, path.
            for (int i = 0; i < params.size(); i++) {
                wrapper.writeInt(params.keyAt(i));
                wrapper.writeString(params.valueAt(i));
            }
            return wrapper.toBytes();
        } finally {
            // Recycling in finally returns the parcel to the pool even when a write throws;
            // marshall has already copied the bytes into a new array.
            wrapper.recycle();
        }
    }
}
