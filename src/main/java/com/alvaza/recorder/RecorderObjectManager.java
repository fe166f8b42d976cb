/*
 * Base store of per-object recorder controllers, kept in a SparseArray keyed by each object's
 * hashCode, so objects with equal hash codes share one entry. getOrCreate builds a controller
 * through the subclass's createController on first request. The playback calls for speed,
 * position, pause, reset and release fan out to every stored entry's control. The store methods
 * lock the instance, so lookups, changes and fan-outs do not overlap.
 */
package com.alvaza.recorder;

import android.util.SparseArray;

import com.alvaza.recorder.modal.PlaybackControl;

import java.io.IOException;

/**
 * @param <CTRL> controller
 */
public abstract class RecorderObjectManager<T, TEX extends RecorderControl.Factory, CTRL> implements PlaybackControl {
    public final RecorderPreviewUtil previewUtil;
    public SparseArray<TEX> controllers;

    public RecorderObjectManager(RecorderPreviewUtil previewUtil) {
        this.previewUtil = previewUtil;
        controllers = new SparseArray<>();
    }

    public abstract CTRL createController(T o) throws IOException;

    @Override
    public synchronized void setSpeed(double speed) {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.valueAt(i).getControl().setSpeed(speed);
        }
    }

    public synchronized void updatePosition(long timestamp) {
        for (int i = 0; i < controllers.size(); i++) {
            final RecorderControl.Factory mo = controllers.valueAt(i);
            // Null entries are skipped.
            if (mo != null) {
                mo.getControl().update(timestamp);
            }
        }
    }

    @Override
    public synchronized void setPaused(boolean paused, boolean restart) {
        for (int i = 0; i < controllers.size(); i++) {
            final RecorderControl.Factory mo = controllers.valueAt(i);
            mo.getControl().setPaused(paused, restart);
        }
    }

    public synchronized void resetAll() {
        for (int i = 0; i < controllers.size(); i++) {
            final RecorderControl.Factory mo = controllers.valueAt(i);
            mo.getControl().reset();
        }
    }

    /**
     * True while any object has a controller.
     */
    public synchronized boolean isActive() {
        return controllers.size() > 0;
    }

    public synchronized boolean clearAll() {
        // Returns true only if any controller was released.
        final boolean b = controllers.size() > 0;
        for (int i = 0; i < controllers.size(); i++) {
            final RecorderControl.Factory mo = controllers.valueAt(i);
            mo.getControl().release();
        }
        controllers.clear();
        return b;
    }

    public synchronized boolean removeObject(T object) {
        if (object == null) {
            return false;
        }

        // Returns false for null or for an object with no stored controller. Otherwise the entry
        // is dropped and its control released.
        final RecorderControl.Factory mo = controllers.get(object.hashCode());
        if (mo != null) {
            controllers.remove(object.hashCode());
            mo.getControl().release();
            return true;
        }
        return false;
    }

    public synchronized CTRL getOrCreate(T object) {
        if (object == null) {
            return null;
        }

        final Object mo = controllers.get(object.hashCode());
        if (mo != null) {
            // The stored value is returned cast to CTRL, so a subclass's controller must also be a
            // TEX, as the put below assumes.
            return (CTRL) mo;
        }

        try {
            final CTRL ctrl = createController(object);
            // On IOException nothing is stored and null is returned, so the next call tries to
            // create the controller again.
            controllers.put(object.hashCode(), (TEX) ctrl);
            return ctrl;
        } catch (IOException e) {
        }
        return null;
    }
}
