/*
 * Receives the ChannelResponse after a channel lookup; only success is signalled.
 */
package com.bravotra.loginandpaylib.listener;

import com.bravotra.loginandpaylib.entity.response.ChannelResponse;

public interface OnGetChannelListener {
    void success(ChannelResponse channelResponse);
}
