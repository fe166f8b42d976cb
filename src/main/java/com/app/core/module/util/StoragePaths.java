/*
 * Returns the HD files directory path: the app's internal files directory on Android N and later,
 * and the external storage root on older versions.
 */
package com.app.core.module.util;

import android.os.Build;
import android.os.Environment;

import common.core.base.app.SdkInitializer;

/**
 * description: 存储路径帮助类
 */
public final class StoragePaths {

    // HD 文件路径
    public static final String getHdFilesPath() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The path is only built here; the directory itself is not created.
            return SdkInitializer.instance.getFilesDir().getAbsolutePath() + "/HDFiles";
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/HDFiles";
        }
    }

}
