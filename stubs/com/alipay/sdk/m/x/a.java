/*
 * Stands in for an internal class of the Alipay SDK (com.alipay.sdk.m.x.a, the loading dialog of
 * its web cashier), which can't be had here: the cashier's context, whether the dialog may be
 * cancelled, the dialog (made on first show) and the handler that takes it down when message 1,
 * the loading timeout, arrives.
 */
package com.alipay.sdk.m.x;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class a {
    public final Context MaxAlehFCq;
    public final boolean FenveVel_4;
    public d gkuqaIATi_4;
    public final Handler sYJqqutR;

    public a(Context context, boolean cancelable) {
        this.MaxAlehFCq = context;
        this.FenveVel_4 = cancelable;
        this.sYJqqutR = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1 && gkuqaIATi_4 != null && gkuqaIATi_4.isShowing()) {
                    gkuqaIATi_4.dismiss();
                }
                return true;
            }
        });
    }

    /** The loading dialog. */
    public class d extends Dialog {
        public d(Context context) {
            super(context);
        }
    }
}
