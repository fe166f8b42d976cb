/*
 * Stands in for the MNN kit (com.alibaba.android.mnnkit), which can't be had here: the callback of
 * an actor's asynchronous creation.
 */
package com.alibaba.android.mnnkit.intf;

import com.alibaba.android.mnnkit.actor.MNNKitBaseActor;

public interface InstanceCreatedListener {

    void onSucceeded(MNNKitBaseActor actor);

    void onFailed(int code, Error error);
}
