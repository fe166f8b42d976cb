/*
 * Stands in for the MNN kit (com.alibaba.android.mnnkit), which can't be had here: the switch of
 * its usage reporting. The stand-in reports nothing; the switch is only kept.
 */
package com.alibaba.android.mnnkit.monitor;

public final class MNNMonitor {
    private static volatile boolean monitorEnable = true;

    private MNNMonitor() {
    }

    public static void setMonitorEnable(boolean enable) {
        monitorEnable = enable;
    }

    public static boolean isMonitorEnable() {
        return monitorEnable;
    }
}
