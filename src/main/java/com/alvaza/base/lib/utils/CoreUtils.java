/*
 * Holds the application context set by init for code that has no context of its own, and adds
 * static checks of the platform version and the network, plus helpers that measure or copy a
 * bundled asset.
 */
package com.alvaza.base.lib.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Application context, display metrics, platform checks and asset copying for the engine.
 */
public final class CoreUtils {

    /**
     * Null until init runs; getContext returns that null to any caller before then.
     */
    private static Context context;

    private CoreUtils() {
    }

    public static void init(Context ctx) {
        // Only the application context is stored, so the static field does not keep an activity
        // alive.
        context = ctx != null ? ctx.getApplicationContext() : null;
    }

    public static Context getContext() {
        return context;
    }

    /** The metrics of the initialized context, or of the system when there is none. */
    public static DisplayMetrics getMetrics() {
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Each version check compares the running SDK level with one release, so it is true on that
     * release and on every later one.
     */
    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean hasJELLY_BEAN_MR2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * The connected network: 0 none, 1 Wi-Fi, 2 mobile, 3 another type.
     */
    @SuppressWarnings("deprecation")
    public static int checkNetworkInfo(Context ctx) {
        // A missing service and the lack of an active, connected network both give 0.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        return 3;
    }

    /** The byte length of an asset, or -1 when it cannot be opened. */
    public static long getAssetResourceLen(AssetManager assets, String name) {
        // The length is found by reading the whole asset and counting its bytes, so the cost grows
        // with the asset's size.
        InputStream in = null;
        try {
            in = assets.open(name);
            long len = 0;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                len += n;
            }
            return len;
        } catch (IOException e) {
            // A read error partway through also gives -1, never a partial count.
            return -1;
        } finally {
            close(in);
        }
    }

    /** Copies an asset to a file; false when the asset cannot be read or the file written. */
    public static boolean assetRes2File(AssetManager assets, String name, String path) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assets.open(name);
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // An existing file at path is overwritten from its start.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // True only after the last chunk is written; an error partway through returns false
            // and leaves the bytes already written in the file.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Both streams are closed even when opening failed, because close skips null.
            close(in);
            close(out);
        }
    }

    /**
     * Errors from close are dropped, so they cannot replace the method's result or its exception.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
