package com.alvaza.base.lib.utils;

import android.os.Build;

/**
 * Reads the device's CPU ABIs once and answers which native builds it can run.
 */
public final class CpuInfoReader {

    private static String[] abis;

    private CpuInfoReader() {
    }

    public static synchronized void readCpuAllInfo() {
        if (abis == null) {
            abis = Build.SUPPORTED_ABIS != null ? Build.SUPPORTED_ABIS : new String[0];
        }
    }

    private static String[] abis() {
        readCpuAllInfo();
        return abis;
    }

    /** Arm (v7 or 64) or x86 devices are supported. */
    public static boolean isSupportedCPU() {
        for (String abi : abis()) {
            if (abi.startsWith("arm") || abi.startsWith("x86")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isX86CPU() {
        String[] list = abis();
        return list.length > 0 && list[0].startsWith("x86");
    }
}
