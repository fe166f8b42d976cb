/*
 * Initialisation callback with bare success and failure signals, no payload.
 */
package com.bravotra.loginandpaylib.listener;

public interface OneKeyInitListener {
    void success();
    void failed();
}
