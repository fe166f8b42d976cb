/*
 * Stands in for the MNN kit (com.alibaba.android.mnnkit), which can't be had here: the base of its
 * detectors ("actors"), which hold a model until released.
 */
package com.alibaba.android.mnnkit.actor;

public abstract class MNNKitBaseActor {
    protected volatile boolean released;

    public synchronized void release() {
        // Only sets the flag, as no native model is held to free, unlike the MNN kit's release.
        released = true;
    }
}
