/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, under the
 * names the login library's QQLoginHelper uses for it. The SDK's HTTP helper. A request needs a signed-in
 * token; the stand-in never signs anyone in, so each request is answered with an error.
 */
package FenveVel.TzIRuDlp.MaxAlehFCq.CzFPexyx.gkuqaIATi.MaxAlehFCq;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import FenveVel.qlfGnWtbt.CzFPexyx.zHIUD_2;

public class gkuqaIATi {
    private static Context context;

    /** The context of the SDK (the application). */
    public static Context MaxAlehFCq() {
        return context;
    }

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }

    /** Sends an open API request; without a valid token it fails with "not signed in". */
    public static void fENxAZMKm(final FenveVel.qlfGnWtbt.gkuqaIATi.CzFPexyx.zHIUD_2 token, Context ctx, final String path,
                                 Bundle params, String method,
                                 final FenveVel.qlfGnWtbt.gkuqaIATi.FenveVel.gkuqaIATi.gkuqaIATi_2 listener) {
        if (listener == null || listener.listener == null) {
            return;
        }
        final boolean signedIn = token != null && token.isSessionValid();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.listener.onError(new zHIUD_2(signedIn ? -2 : -1,
                        signedIn ? "no network for " + path : "not signed in", path));
            }
        });
    }
}
