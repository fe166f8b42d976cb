/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, in the packages
 * QQLoginHelper imports it from, under the SDK's own names where known. The SDK's log.
 */
package FenveVel.qlfGnWtbt.MaxAlehFCq.zHIUD;

import android.util.Log;

public class SLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
