/*
 * Sets up and hands out the storage directories. init chooses a root, either the given folder or
 * an external-files or cache fallback, then creates fixed subfolders, each with a .nomedia marker,
 * and stores their paths in static fields that the getters return. Helpers build timestamped temp
 * file names and prefixed asset file names, and delete temp files by prefix. Every path field is
 * null until init runs, so helpers that build a File from one must be called after it.
 */
package com.alvaza.utils.internal;

import app.util.text.TextHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Date;

public final class StoragePaths {
    public static String rootPath;
    public static String logPath;
    public static String tempPath;
    public static String assetPath;

    public static String mvPath;
    public static String aePath;

    public static String pluginPath;

    /**
     * Uses the app's external files folder only when storage is mounted and that folder is an
     * existing directory; otherwise it returns a cache subfolder, which is not created here.
     */
    public static File resolveExternalDir(Context context, String folderName) {
        File extFolder = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            extFolder = context.getExternalFilesDir(folderName);
            if (extFolder == null || !extFolder.isDirectory()) {
                extFolder = null;
            }
        }
        return extFolder != null ? extFolder : new File(context.getCacheDir(), folderName);
    }

    public static final String getRootPath() {
        return rootPath;
    }

    /**
     * 获取一个临时文件
     *
     * @param name 文件名
     * @return 临时文件路径
     */
    public static String tempFilePath(String name, String suffix) {
        return buildFilePath(tempPath, name, suffix);
    }

    /**
     * @return 临时路径
     */
    public static final String getTempPath() {
        return tempPath;
    }


    /**
     * Produces name_yyyyMMdd_kkmmss.suffix inside path, creating the folder first; kk is the 1–24
     * hour. Two calls with the same name within one second give the same path.
     */
    public static String buildFilePath(String path, String name, String suffix) {
        File folder = new File(path);
        ensureNoMediaDir(folder);
        File file = new File(folder, String.format("%s_%s.%s", name, DateFormat.format("yyyyMMdd_kkmmss", new Date()), suffix));
        return file.toString();
    }

    @SuppressLint("NewApi")
    public static void init(Context context, File suggestDir) throws IllegalAccessException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && suggestDir != null) {
            File externalDir = context.getExternalFilesDir(null);
            // startsWith on the parent path accepts any path under that parent, not only the files
            // folder itself.
            if (externalDir != null && suggestDir.getAbsolutePath().startsWith(externalDir.getParent())) {
                // OK
            } else {
                File internalDir = context.getFilesDir();
                if (internalDir != null && suggestDir.getAbsolutePath().startsWith(internalDir.getParent())) {
                    // OK
                } else {
                    if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        throw new IllegalAccessError(TextHelper.newBuilderOf(
                                "Can`t get WRITE_EXTERNAL_STORAGE permission. ").append(suggestDir.getAbsolutePath()).toString());
                    }
                }
            }
        }
        if (null == suggestDir) {
            // With no folder given, the root becomes a "ve" subfolder from resolveExternalDir.
            suggestDir = resolveExternalDir(context, "ve");
        }
        ensureNoMediaDir(suggestDir);

        rootPath = suggestDir.toString();
        // log path
        suggestDir = new File(rootPath, "log/");
        ensureNoMediaDir(suggestDir);
        logPath = suggestDir.toString();
        // temp path
        suggestDir = new File(rootPath, "temp/");
        ensureNoMediaDir(suggestDir);
        tempPath = suggestDir.toString();
        // asset path
        suggestDir = new File(rootPath, "asset/");
        ensureNoMediaDir(suggestDir);
        assetPath = suggestDir.toString();
        suggestDir = new File(rootPath, "mv/");
        ensureNoMediaDir(suggestDir);
        mvPath = suggestDir.toString();
        suggestDir = new File(rootPath, "ae/");
        ensureNoMediaDir(suggestDir);
        aePath = suggestDir.toString();
        // The plugin folder comes from getDir, an app-private folder that sits apart from the
        // root.
        suggestDir = context.getDir("AlvaZaPlugin", Context.MODE_PRIVATE);
        ensureNoMediaDir(suggestDir);
        pluginPath = suggestDir.toString();
    }

    /**
     * The results of mkdirs and createNewFile are not checked and an IOException is swallowed, so
     * the folder or the marker may still be missing afterwards.
     */
    public static void ensureNoMediaDir(File folder) {
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File nomedia = new File(folder, ".nomedia");
        if (!nomedia.exists()) {
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                // Ignore
            }
        }
    }

    /**
     * Looks only at the top level of the temp folder, so init must have run first. An empty prefix
     * matches every file there, and a missing folder makes listFiles return null, which is
     * skipped.
     */
    public static void deleteFilesWithPrefix(final String prefix) {
        String tempPath = getTempPath();
        File folder = new File(tempPath);
        File[] files = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(prefix);
            }
        });
        if (files != null && files.length > 0)
            for (File file : files) {
                if (file.exists()) {
                    file.delete();
                }
            }
    }

    public static String getAssetPath() {
        return assetPath;
    }

    /**
     * An empty or null folder gives a plain name. Otherwise the name is flattened, so ("font",
     * "a.ttf") becomes font_a.ttf directly in the asset folder, not in a subfolder.
     */
    public static String assetFilePath(String folder, String fileName) {
        File folder1 = new File(getAssetPath());
        ensureNoMediaDir(folder1);
        if (TextUtils.isEmpty(folder)) {
            return new File(folder1, fileName).toString();
        }
        return new File(folder1, String.format("%s_%s", folder, fileName)).toString();
    }

    public static File getPluginDir() {
        return new File(pluginPath);
    }

    public static String getMvPath() {
        return mvPath;
    }

    public static String getAePath() {
        return aePath;
    }

    /**
     * @return 日志路径
     */
    public static final String getLogPath() {
        // Recreates the log folder and its marker on each call in case they were deleted.
        String path = logPath;
        ensureNoMediaDir(new File(path));
        return path;
    }

    /**
     * Keeps prefixes in insertion order; adding the same prefix again has no effect.
     */
    private static final java.util.Set<String> tempPrefixes = new java.util.LinkedHashSet<>();

    /** Registers a prefix of the temporary files the engine writes (e.g. "watermark_"). */
    public static void registerPrefix(String prefix) {
        tempPrefixes.add(prefix);
    }

    public static File getResourceDir() {
        // Returns null before init rather than building a File from a null path.
        return assetPath != null ? new File(assetPath) : null;
    }

    public static String getBrandTag() {
        return Build.BRAND;
    }

    public static String getOsTag() {
        return "android_" + Build.VERSION.SDK_INT;
    }

    public static String getChannelName() {
        return Build.MANUFACTURER;
    }
}
