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
    public final Context context;
    public final boolean cancelable;
    public d dialog;
    public final Handler timeoutHandler;

    public a(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
        this.timeoutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1 && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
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
