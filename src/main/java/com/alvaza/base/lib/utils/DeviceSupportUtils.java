package com.alvaza.base.lib.utils;

import android.os.Build;

/**
 * Device capabilities of the encoder.
 */
public final class DeviceSupportUtils {

    private DeviceSupportUtils() {
    }

    /** Whether the encoder can write every frame as a key frame (interval 0). */
    public static boolean checkSupportAllKeyFrame() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
