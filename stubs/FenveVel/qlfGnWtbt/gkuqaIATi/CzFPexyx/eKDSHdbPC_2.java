/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, under the
 * names the login library's QQLoginHelper uses for it. The auth object of an app id: its token and the
 * agent that runs a login. There is no QQ app to sign in with, so a login answers "cancelled".
 */
package FenveVel.qlfGnWtbt.gkuqaIATi.CzFPexyx;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import FenveVel.qlfGnWtbt.CzFPexyx.FenveVel_2;

public class eKDSHdbPC_2 {
    public final zHIUD_2 MaxAlehFCq;
    public final Agent gkuqaIATi_4 = new Agent();

    public eKDSHdbPC_2(String appId) {
        MaxAlehFCq = new zHIUD_2(appId);
    }

    public static class Agent {
        /** Starts a login; the stand-in answers the listener with onCancel on the main thread. */
        public void sYJqqutR(Activity activity, String scope, final FenveVel_2 listener, boolean qrCode,
                             Object fragment, boolean fromQrLogin, Object extras) {
            if (listener == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
        }
    }
}
