/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, under the
 * names the login library's QQLoginHelper uses for it. The SDK's log.
 */
package FenveVel.qlfGnWtbt.MaxAlehFCq.zHIUD;

import android.util.Log;

public class gkuqaIATi {
    public static void zHIUD(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void rvQfBtsCJ(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void MaxAlehFCq(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void CzFPexyx(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void FenveVel(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
