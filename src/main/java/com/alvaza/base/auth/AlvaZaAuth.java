/*
 * Keeps the app key and a flag that records whether one was given. Every feature check returns the
 * constant -1, and exports are always refused with a fixed message.
 */
package com.alvaza.base.auth;

import android.content.Context;
import android.text.TextUtils;

/**
 * The engine's licence. A licence is granted by the vendor's signed licence file, checked by
 * the native library, which this build does not have: so no key or licence text is accepted
 * here, the features report "not available" (-1) and exports are refused.
 * Result codes: 0 available, 1 expired, -1 not available.
 */
public final class AlvaZaAuth {

    private static String appKey;
    private static boolean mainInited;

    private AlvaZaAuth() {
    }

    /** Keeps the app key; the licence is not granted by it. */
    public static void init(Context context, String key, String secret, String appId) {
        appKey = key;
        // The flag only records a non-empty key: null or "" leaves it false, any other text sets
        // it true, and each call overwrites it.
        mainInited = !TextUtils.isEmpty(key);
    }

    public static boolean isMainIsInited() {
        return mainInited;
    }

    /** An additional licence text; it is not verified here, so nothing is granted. */
    public static void initOther(String licence) {
    }

    public static int enableEditorBase() {
        return -1;
    }

    public static int enablePEBase() {
        return -1;
    }

    public static int enablePEAdv() {
        return -1;
    }

    /** Called when an export starts. */
    public static void checkExport() {
    }

    public static boolean exportEnable() {
        // Always false; exportFailedMsg gives the text to show for the refusal.
        return false;
    }

    public static String exportFailedMsg() {
        return "Export is not licensed";
    }
}
