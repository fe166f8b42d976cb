/*
 * Converts between dp and px using the context's display density, and reads the default display's
 * pixel size. The getters fall back to zeros and the converters to the raw input when the system
 * lookups fail.
 */
package com.bravotra.loginandpaylib.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 分辨率转换工具类
 */
public class ScreenUtils {
    /**
     * 获取手机高度
     */
    public static int getPhoneHeightPixels(Context mContext) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // If no WindowManager is returned, the metrics stay at their initial zero values and the
        // method returns 0.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.heightPixels;
    }

    /**
     * 获取手机宽度
     */
    public static int getPhoneWidthPixels(Context mContext) {
        // Same lookup as the height method, but returns the width in pixels.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.widthPixels;
    }

    /**
     * 根据手机分辨率从dp转成px
     */
    public static int dp2px(Context context, float dpValue) {
        float scale;
        try {
            // If the resources cannot be read, the input value is returned truncated, with no
            // conversion.
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) dpValue;
        }
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 130 dp at
        // density 2.75 gives 357.5 + 0.5 = 358.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机分辨率从px转成dp
     */
    public static int px2dp(Context context, float pxValue) {
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) pxValue;
        }
        // Same rounding in reverse: 100 px at density 3 gives 33.33 + 0.5, which becomes 33 dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
