/*
 * A Dialog in the given theme resource that cancels itself when the user touches outside its
 * window.
 */
package com.hd.rectificationlib.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The library's dialogs (bottom sheets and the rename box): a plain dialog in the given style,
 * closed by a tap outside.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(true);
    }
}
