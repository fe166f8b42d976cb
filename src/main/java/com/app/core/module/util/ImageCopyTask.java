/*
 * Background task that copies a picked image into the album picture directory under a "com_"
 * prefix. On success it points EditManager at the copy and marks the capture source as a file. On
 * failure it tells the callback, which must be a CameraActivity.CopyImageListener. Success returns
 * without touching the callback.
 */
package com.app.core.module.util;

import app.core.lib.common.Settings2;
import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.LogHelper;
import app.photo.core.util.AlbumSaver;
import idphoto.core.app.feature.edit.EditManager;
import app.util.text.TextHelper;

import com.bravotra.aicapture.ui.camera.CameraActivity;

import java.io.File;

/**
 * 将图片复制到图片目录，成功后记录保存路径，失败时通知回调
 */
public class ImageCopyTask implements Runnable {

    public final ImageCopyCallback callback;
    public final String sourcePath;

    public ImageCopyTask(String sourcePath, ImageCopyCallback callback) {
        this.sourcePath = sourcePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        String imageDir = AlbumSaver.getInstance().pictureDir;
        File file = new File(imageDir);
        // mkdir creates only the last directory level; if a parent is missing, the later copy may
        // fail and take the failure path.
        if (!file.exists()) {
            file.mkdir();
        }
        // Keeps only the file name, so "/sdcard/DCIM/a.jpg" becomes "com_a.jpg"; with no
        // separator, lastIndexOf gives -1 and the whole string is kept.
        String name = "com_" + sourcePath.substring(sourcePath.lastIndexOf(File.separator) + 1);
        String newImagePath = imageDir + File.separator + name;

        // The extension test ignores case, so "photo.PNG" and "photo.png" both use the PNG copy.
        if (AppUtils2.getFileExtension(sourcePath).equalsIgnoreCase("PNG")) {
            if (TextHelper.fileExists(newImagePath)) {
                // Any earlier copy with the same name is deleted first, and the delete result is
                // only logged.
                LogHelper.log((new File(newImagePath).delete()) + "");
            }
            // The source length is passed along with both paths; a false result falls through to
            // the failure notification below.
            if (AppUtils2.copyAsPng(sourcePath, newImagePath, new File(sourcePath).length())) {

                EditManager editManager = EditManager.getInstance();
                editManager.captureSource = Settings2.CaptureSource.File;
                editManager.originalPath = newImagePath;

                return;
            }
        } else {
            if (AppUtils2.copyImage(sourcePath, newImagePath, new File(sourcePath).length())) {

                EditManager editManager = EditManager.getInstance();
                editManager.captureSource = Settings2.CaptureSource.File;
                editManager.originalPath = newImagePath;
                return;
            }
        }

        // Throws ClassCastException if the callback is any other ImageCopyCallback implementation.
        CameraActivity.CopyImageListener cameraCallBack = (CameraActivity.CopyImageListener) callback;
        cameraCallBack.onCopyFailed();
    }
}
