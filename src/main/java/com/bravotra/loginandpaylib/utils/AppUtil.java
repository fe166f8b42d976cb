/*
 * Answers app and device queries through PackageManager and Build. It reads this app's display
 * name and version name, the device model, and whether a given package is installed. The three
 * app-specific checks each pass a fixed package name to isPackageApplication. Lookup failures are
 * printed and turned into empty strings or false rather than thrown.
 */
package com.bravotra.loginandpaylib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * APP相关工具类
 */
public class AppUtil {

    /**
     * 获取当前App的名称
     */
    public static String getAppName(Context context) {
        // Starts as the empty string, which is returned whenever the lookup fails.
        String name = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // The label is resolved through its resource id, so a label with no resource id
            // (labelRes 0) fails in getString. That failure is caught below, and the method
            // returns "".
            int labelRes = packageInfo.applicationInfo.labelRes;
            name = context.getResources().getString(labelRes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 获取当前手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取versionName
     */
    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            // Returns the manifest's versionName for this package; the empty string is returned
            // only when the package lookup throws.
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取支付宝
     *
     * @return 安装支付宝返回true；未安装支付宝返回false
     */
    public static Boolean isAliPayApplication(Context context) {
        // Delegates with a fixed package name and boxes the primitive result, so the Boolean is
        // never null.
        return isPackageApplication(context, "com.eg.android.AlipayGphone");
    }

    /**
     * 判断指定包名的应用是否已安装
     *
     * @return 已安装返回true；未安装返回false
     */
    public static boolean isPackageApplication(Context context, String appPackage) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // A NameNotFoundException leaves packageInfo null, which is how an absent package
            // becomes false. The GET_GIDS flag does not affect that check.
            packageInfo = pm.getPackageInfo(appPackage, PackageManager.GET_GIDS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 获取qq
     *
     * @return 安装qq返回true；未安装qq返回false
     */
    public static Boolean isQQApplication(Context context) {
        // Same fixed-package check as above.
        return isPackageApplication(context, "com.tencent.mobileqq");
    }

    /**
     * 获取微信
     *
     * @return 安装微信返回true；未安装微信返回false
     */
    public static Boolean isWeixinApplication(Context context) {
        // Same fixed-package check as above.
        return isPackageApplication(context, "com.tencent.mm");
    }
}
