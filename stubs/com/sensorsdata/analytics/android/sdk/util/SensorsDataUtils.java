/*
 * Stands in for the Sensors Analytics Android SDK (com.sensorsdata.analytics.android.sdk), which is
 * not served: the device identifier helper.
 */
package com.sensorsdata.analytics.android.sdk.util;

import android.content.Context;
import android.provider.Settings;

public final class SensorsDataUtils {
    private SensorsDataUtils() {
    }

    /** The device's Android id, or "" when it can't be read (the SDK's rule). */
    public static String getIdentifier(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // left empty
        }
        return androidId == null ? "" : androidId;
    }
}
