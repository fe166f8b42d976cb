/*
 * Stands in for the Sensors Analytics Android SDK (com.sensorsdata.analytics.android.sdk), which is
 * not served: the hook its build plugin adds at the top of BroadcastReceiver.onReceive. The SDK
 * reads push-click extras of vendor push services there; this stand-in knows no push service, so
 * an ordinary broadcast passes untracked, as it does in the SDK.
 */
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PushAutoTrackHelper {
    private PushAutoTrackHelper() {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
        // no push service: nothing to track
    }
}
