/*
 * Adds a local video or image to the media store through MediaStoreInserter after measuring it:
 * videos with MediaMetadataRetriever, images by decoding them with BitmapFactory. The *2Gallery
 * methods then look up the stored DATA path of the returned Uri with queryPath. When no path is
 * found, they fall back to the original path.
 */
package com.alvaza.base.lib.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 将视频、图片插入到相册中的工具
 */
public class InsertToGalleryUtils {

    /**
     * Chooses by the lowercased path's ending: anything ending in "mp4" or "mov" is treated as
     * video and everything else as an image. Empty paths return null.
     */
    public static Uri insertToGallery(Context context, String path, String title, String desc) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String mime = path.toLowerCase();
        if (mime.endsWith("mp4") || mime.endsWith("mov")) {
            return insertVideoToGallery(context, path, title, desc);
        } else {
            return insertImageToGallery(context, path, title, desc);
        }
    }

    public static Uri insertVideoToGallery(Context context, String path, String title, String desc) throws IOException {
        if (TextUtils.isEmpty(path))
            return null;
        int width = 0;
        int height = 0;
        int duration = 0;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            // Strings starting with "content" or "file" are read through a descriptor from the
            // ContentResolver; other strings go to setDataSource as a path.
            FileDescriptor fd = getFileDescriptor(context, path);
            if (fd != null)
                retriever.setDataSource(fd);
            else
                retriever.setDataSource(path);

            // If a metadata value is missing or not a number, it and the values after it stay 0,
            // but the video is still inserted with them.
            width = Integer
                    .parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer
                    .parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null)
                retriever.release();
        }
        // 1: 视频
        return MediaStoreInserter.insert(context, 1, path, title, desc, width, height, duration);
    }

    /**
     * Returns null for other strings or when opening fails, which makes the caller fall back to
     * the raw path.
     */
    public static FileDescriptor getFileDescriptor(Context context, String path) {
        FileDescriptor fd = null;
        try {
            if (isContentOrFile(path)) {
                ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
                fd = parcelFileDescriptor.getFileDescriptor();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fd;
    }

    public static Uri insertImageToGallery(Context context, String path, String title, String desc) {
        if (TextUtils.isEmpty(path))
            return null;

        Uri url = null;
        try {
            // If the file cannot be decoded, decodeFile returns null and getWidth throws. The
            // method then returns null without inserting anything.
            Bitmap source = BitmapFactory.decodeFile(path);
            int width = 0;
            int height = 0;
            width = source.getWidth();
            height = source.getHeight();

            // 0: 图片
            url = MediaStoreInserter.insert(context, 0,
                    path,
                    title,
                    desc,
                    width,
                    height,
                    0);
            // The bitmap was needed only for its size and is released after the insert.
            source.recycle();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return url;
    }

    public static String insert2Gallery(Context context, String path, String title, String desc) throws IOException {
        // When the insert gives null or queryPath finds nothing, the caller gets its own path
        // back.
        String url = queryPath(context, insertToGallery(context, path, title, desc));
        if (TextUtils.isEmpty(url))
            url = path;
        return url;
    }

    public static String insertImage2Gallery(Context context, String path, String title, String desc) {
        String url = queryPath(context, insertImageToGallery(context, path, title, desc));
        if (TextUtils.isEmpty(url))
            url = path;
        return url;
    }

    public static String insertVideo2Gallery(Context context, String path, String title, String desc) throws IOException {
        String url = queryPath(context, insertVideoToGallery(context, path, title, desc));
        if (TextUtils.isEmpty(url))
            url = path;
        return url;
    }

    public static boolean isContentOrFile(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith("content") || path.startsWith("file"));
    }

    /**
     * 通过Uri获取路径
     */
    public static String queryPath(Context context, Uri uri) {
        String path = null;
        // Runs only on API level Q and later. Earlier versions return null, so the *2Gallery
        // methods return the input path. If the cursor has several rows, the last row's DATA value
        // wins.
        if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtil.i("InsertToGalleryUtils", "queryPath: " + uri);
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // 获取图片的绝对路径
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                    LogUtil.i("InsertToGalleryUtils", "queryPath: > " + path);
                }
                cursor.close();
            }
        }
        return path;
    }
}
