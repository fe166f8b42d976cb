/*
 * Static helpers that collect device and app identifiers for OCPC reports, wrapping SensorsUtil
 * and android.os.Build.
 */
package com.solnero.sensors.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class OCPCUtils {

    ////获取手机唯一标识
    public static String getIMEI_MD5(Context mContext) {
        // Returns "" when no IMEI is available, which with SensorsUtil.getIMEI as shown is every
        // call.
        String imeiMD5 = "";
        String imei  = SensorsUtil.getIMEI(mContext);
        if (!TextUtils.isEmpty(imei)) {
            imeiMD5 = SensorsUtil.getMD5(imei);
        }
        return imeiMD5;
    }

    //获取 androidId 的 MD5
    public static String getAndroidID_MD5(Context mContext) {
        String androidIdMD5 = "";
        // getAndroidId runs twice here, and each run reads, and may write, the
        // "sensor_shared_file" preferences.
        if (!TextUtils.isEmpty(getAndroidId(mContext))) {
            androidIdMD5 =   SensorsUtil.getMD5(getAndroidId(mContext));
        }
        return androidIdMD5;
    }

    public static int getHD_APP_PLATFORM() {
        // Matches the platform value 2 hard-coded in the SensorsHttpRequest senders.
        return 2;
    }

    public static String getHD_APP_ID(Context mContext) {
        String appid = "";
        // May be null, because SensorsUtil.getPackageName returns null when the package lookup
        // throws.
        appid = SensorsUtil.getPackageName(mContext);
        return appid;
    }


    /**
     * 获取androidId
     * @param context
     * @return
     */
    public static String getAndroidId(Context context){
        return  SensorsUtil.getAndroidId(context);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }


}
