/*
 * Registers an image or video file with the Android MediaStore and returns the new content Uri, or
 * null when nothing is inserted. buildValues fills the row, and insert picks the images or videos
 * table by mediaType. On Android 10 and later, files under the app's own external storage are
 * copied by insertPending into a pending MediaStore item and then deleted. Other files, and all
 * files on older versions, are registered in place by their DATA path, followed by a media scan
 * broadcast.
 */
package com.alvaza.base.lib.utils;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MediaStoreInserter {
    /**
     * mediaType: 1 = video, 0 = image.
     */
    public static ContentValues buildValues(int mediaType, File file, int width, int height, int duration, String title) {
        ContentValues values = new ContentValues();
        // title also fills the ARTIST and DESCRIPTION columns, and a mediaType other than 0 or 1
        // gets no MIME type or size columns.
        values.put(MediaStore.Images.ImageColumns.TITLE, title);

        if (mediaType == 1) {
            // The MIME type is fixed per media type whatever the file's real format, so a PNG path
            // with mediaType 0 is still stored as image/jpeg.
            values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Images.ImageColumns.WIDTH, width);
            values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
            values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        } else if (mediaType == 0) {
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.WIDTH, width);
            values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        }

        values.put(MediaStore.Images.ImageColumns.ARTIST, title);
        // DATE_TAKEN is the insert time in milliseconds, stored as a string, not the file's
        // capture time.
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, String.valueOf(System.currentTimeMillis()));
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());

        return values;
    }

    public static Uri insert(Context context, final int mediaType,
                             String path, String title, String target_path, int width,
                             int height, int duration) {
        LogUtil.d("Inser2GalleryImp", "insertMediaToGallery: " + path);
        if (TextUtils.isEmpty(path)) return null;
        final File imgFile = new File(path);

        final ContentValues values = buildValues(mediaType, imgFile, width, height, duration, title);

        Uri targetUri;
        if (mediaType == 1) {
            targetUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (mediaType == 0) {
            targetUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            return null;
        }
        if (targetUri == null) return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String absolutePath = imgFile.getAbsolutePath();
            File appPrivateFile = context.getExternalFilesDir(null);
            // The parent of the app's external files folder is the app's own external root, so a
            // file in a sibling folder such as its cache also takes the pending copy path.
            String appPrivatePath = appPrivateFile.getParent();
            if (absolutePath.startsWith(appPrivatePath)) {
                return insertPending(context, targetUri, imgFile, values, target_path);
            } else {
                // Files outside that root are registered where they lie by setting DATA to their
                // absolute path, and nothing is copied or deleted.
                values.put(MediaStore.Images.Media.DATA, imgFile.getAbsolutePath());
                final Uri uri = context.getContentResolver().insert(targetUri, values);
                if (null != uri) {
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanIntent.setData(uri);
                    context.sendBroadcast(scanIntent);
                }
                return uri;
            }
        } else {
            values.put(MediaStore.Images.Media.DATA, imgFile.getAbsolutePath());
            final Uri uri = context.getContentResolver().insert(targetUri, values);
            if (null != uri) {
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(uri);
                context.sendBroadcast(scanIntent);
            }
            return uri;
        }

    }

    @TargetApi(Build.VERSION_CODES.Q)
    public static Uri insertPending(Context context, Uri targetUri, File originalFile,
                                    ContentValues values, String target_path) {
        if (targetUri == null) {
            return null;
        }
        // An empty target_path falls back to DCIM/ve, and a given value is used unchanged as the
        // relative folder.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, TextUtils.isEmpty(target_path) ? Environment.DIRECTORY_DCIM + "/ve" : target_path);
        // IS_PENDING 1 keeps the new item hidden from other apps while its bytes are written.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        ContentResolver contentResolver = context.getContentResolver();
        Uri savedItemUri = contentResolver.insert(targetUri, values);
        BufferedInputStream bis = null;
        OutputStream os = null;
        if (savedItemUri != null) {
            try {
                bis = new BufferedInputStream(new FileInputStream(originalFile));
                os = contentResolver.openOutputStream(savedItemUri);
                if (os == null) {
                    // Returning here still runs the finally block, which closes the input; the
                    // item stays pending and the original file is kept.
                    return savedItemUri;
                }
                byte[] buffer = new byte[1024 * 4];
                int cache;
                while ((cache = bis.read(buffer)) != -1) {
                    os.write(buffer, 0, cache);
                }
                os.flush();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                // The update reuses the same values with IS_PENDING 0, which publishes the item,
                // and only after that is the original file deleted.
                contentResolver.update(savedItemUri, values, null, null);
                FileUtils.deleteAll(originalFile);
            } catch (IOException e) {
                // On a read or write failure the item stays pending with partial data and its Uri
                // is still returned, while the original file remains.
                e.printStackTrace();
            } finally {
                try {
                    if (null != os) {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (null != bis) {
                        bis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return savedItemUri;
    }
}
