/*
 * Shows a short toast in one call; Toast needs a thread with a Looper, normally the main thread.
 */
package com.toast.core.ui.widget.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helper of the album grid.
 */
public final class LazyFactory {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
