/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, in the packages
 * QQLoginHelper imports it from, under the SDK's own names where known. The SDK's HTTP helper. A
 * request needs a signed-in token; the stand-in never signs anyone in, so each request is answered
 * with an error.
 */
package FenveVel.TzIRuDlp.MaxAlehFCq.CzFPexyx.gkuqaIATi.MaxAlehFCq;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import FenveVel.qlfGnWtbt.CzFPexyx.UiError;
import FenveVel.qlfGnWtbt.gkuqaIATi.CzFPexyx.QQToken;
import FenveVel.qlfGnWtbt.gkuqaIATi.FenveVel.BaseApi;

public class HttpUtils {
    private static Context context;

    /** The context of the SDK (the application). */
    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }

    /** Sends an open API request; without a valid token it fails with "not signed in". */
    public static void requestAsync(final QQToken token, Context ctx, final String path, Bundle params,
                                    String method, final BaseApi.TempRequestListener listener) {
        if (listener == null || listener.listener == null) {
            return;
        }
        final boolean signedIn = token != null && token.isSessionValid();
        // Unlike the SDK's requestAsync, which sends the request over the network, this stub
        // ignores ctx, params and method and only posts an error to the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.listener.onError(new UiError(signedIn ? -2 : -1,
                        signedIn ? "no network for " + path : "not signed in", path));
            }
        });
    }
}
