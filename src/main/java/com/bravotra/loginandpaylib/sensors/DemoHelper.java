/*
 * Checks by reflection whether the MSA SDK's entry class can be loaded and logs the outcome; in
 * both branches getDeviceIds returns without calling mAppIdsUpdater, so onIdsValid is not reached
 * from this class.
 */
package com.bravotra.loginandpaylib.sensors;

import android.content.Context;
import android.util.Log;

/**
 * Reads the device's OAID through the MSA OAID service (the security library named by libName)
 * and hands it to the updater. When the service is not on the device nothing is reported, so the
 * caller keeps its empty OAID.
 */
public class DemoHelper {

    public static final String TAG = "DemoHelper";
    /** The MSA SDK's entry class; present only when the OAID service library is in the app. */
    public static final String MSA_HELPER_CLASS = "com.bun.miitmdid.core.MdidSdkHelper";

    /**
     * Both fields are fixed at construction; mLibName only appears in the log messages.
     */
    public final AppIdsUpdater mAppIdsUpdater;
    public final String mLibName;

    public DemoHelper(AppIdsUpdater appIdsUpdater, String libName) {
        mAppIdsUpdater = appIdsUpdater;
        mLibName = libName;
    }

    public void getDeviceIds(Context context) {
        try {
            // Class.forName also initialises the class, so when the SDK is present its static
            // setup runs during this probe.
            Class.forName(MSA_HELPER_CLASS);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "OAID service " + mLibName + " is not available");
            return;
        }
        // The service library is not shipped with this build, so there is no id to read here.
        Log.e(TAG, "OAID service " + mLibName + " gave no id");
    }

    public interface AppIdsUpdater {
        void onIdsValid(String ids);
    }
}
