/*
 * Pairs ActivityCompat permission requests with their listeners. requestPermissions stores the
 * listener under its request code before asking. The activity's own onRequestPermissionsResult
 * must forward here; this then looks the listener up, removes it and calls exactly one of
 * onGranted or onDenied.
 */
package com.hd.rectificationlib.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;

/**
 * Runtime permission requests of the library: a request keeps its listener under its request
 * code until the activity forwards the result.
 */
public final class PermissionUtils {

    public static final PermissionUtils INSTANCE = new PermissionUtils();

    public final SparseArray<OnPermissionListener> listeners = new SparseArray<>();

    public void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        // A second request with the same code replaces the earlier listener, which is then never
        // called.
        listeners.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Tells the listener of this request code whether every permission was granted, then forgets
     * it; results of requests made elsewhere are ignored.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionListener listener = listeners.get(requestCode);
        if (listener == null) {
            return;
        }
        listeners.remove(requestCode);
        // An empty result array, as for a cancelled request, counts as denied. For {GRANTED,
        // DENIED} the loop stops at the second entry and onDenied runs.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            listener.onGranted();
        } else {
            listener.onDenied();
        }
    }

    public interface OnPermissionListener {
        void onGranted();

        void onDenied();
    }
}
