/*
 * Stand-in for the HMS SDK's logger (com.huawei.hms.support.log.HMSLog), which can't be had:
 * writes to Android's log.
 */
package com.huawei.hms.support.log;

import android.util.Log;

public class HMSLog {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
