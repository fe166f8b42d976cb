/*
 * Stands in for an internal class of the Alipay SDK (com.alipay.sdk.m.x.d, the web cashier host),
 * which can't be had here: it holds the activity the cashier runs in.
 */
package com.alipay.sdk.m.x;

import android.app.Activity;

public class d {
    public final Activity activity;

    public d(Activity activity) {
        this.activity = activity;
    }
}
