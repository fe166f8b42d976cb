/*
 * Shows short toasts through a context stored once by init and held only weakly. init must be
 * called before either show method, because both read contextRef.
 */
package com.bravotra.loginandpaylib.utils;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * toast显示工具类
 */
public class ToastUtil {

    /**
     * Null until init runs, so calling show first throws a NullPointerException. Being weak, it
     * does not keep the context alive.
     */
    public static WeakReference<Context> contextRef;

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * 显示toast文字
     *
     * @param msg 显示文字
     */
    public static void show(String msg) {
        // If the context has been collected, the message is silently skipped.
        Context context = contextRef.get();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示toast文字
     *
     * @param strId 显示文字
     */
    public static void show(int strId) {
        Context context = contextRef.get();
        if (context != null) {
            // The int overload passes a string resource id to Toast, which resolves the text
            // itself.
            Toast.makeText(context, strId, Toast.LENGTH_SHORT).show();
        }
    }
}
