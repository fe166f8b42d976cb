/*
 * Two checks against Build.VERSION.SDK_INT: one is true on API 23 (M) and up, the other on API 26
 * (O) and up.
 */
package app.lib.common.util.device.os;

import android.os.Build;

/**
 * Which Android version the device runs.
 */
public class SdkVersion {

    public static boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
