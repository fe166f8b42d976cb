/*
 * Stores the consent flag as a boolean in the private SharedPreferences file named by TAG;
 * isAgreed reads false until setAgreed has written a value.
 */
package com.hd.rectificationlib.dialog;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    public static final String TAG = "PolicyView";
    public static final String TAG_AGREED = "agreed";
    public SharedPreferences sharedPreferences;

    public static SpUtil get(Context context) {
        return new SpUtil(context);
    }

    public SpUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    public boolean isAgreed() {
        return sharedPreferences.getBoolean(TAG_AGREED, false);
    }

    public void setAgreed(boolean b) {
        // apply() updates the in-memory value at once and writes it to disk asynchronously.
        sharedPreferences.edit().putBoolean(TAG_AGREED, b).apply();
    }
}
