/*
 * Signals only whether a load succeeded, with a message on failure.
 */
package com.module.imageeffect.callback;

public interface LoadStatusCallback {
    void onSucceed();

    void onFailure(String msg);
}
