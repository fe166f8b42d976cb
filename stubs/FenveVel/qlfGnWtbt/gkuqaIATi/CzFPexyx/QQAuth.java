/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, in the packages
 * QQLoginHelper imports it from, under the SDK's own names where known. The auth object of an app
 * id: its token and the agent that runs a login. There is no QQ app to sign in with, so a login
 * answers "cancelled".
 */
package FenveVel.qlfGnWtbt.gkuqaIATi.CzFPexyx;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import FenveVel.qlfGnWtbt.CzFPexyx.IUiListener;

public class QQAuth {
    public final QQToken qqToken;
    public final Agent authAgent = new Agent();

    public QQAuth(String appId) {
        qqToken = new QQToken(appId);
    }

    public static class Agent {
        /** Starts a login; the stand-in answers the listener with onCancel on the main thread. */
        public void doLogin(Activity activity, String scope, final IUiListener listener, boolean qrCode,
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
