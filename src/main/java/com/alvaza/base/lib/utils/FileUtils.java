/*
 * Groups static helpers for local files, app assets and content URIs: copying with progress
 * callbacks, recursive delete, size and move, existence and MIME checks, reading and writing text,
 * reading GIF duration, and handing zip work to FileArchiver. Copy methods report progress through
 * IExport in percent or through IExport2 out of 1000. An IExport2 listener that returns true
 * cancels the copy, and the partial target is then deleted. Several path-based methods treat
 * strings starting with "asset:/" as app assets, and some treat CoreUriUtils URIs as
 * content-resolver sources, when a Context is available; any other string is used as a file path.
 * Most methods catch their own exceptions, print them and return null, 0 or false, while unzip and
 * zip let IOException propagate.
 */
package com.alvaza.base.lib.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Movie;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.alvaza.base.gallery.Util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class FileUtils {

    /**
     * Copies one file through ThreadPoolUtils.executeEx and reports progress out of 1000. When
     * either file is null or the source does not exist, nothing runs and no callback fires. The
     * state for one copy lives in the anonymous runnable's fields. curProgress is a one-element
     * array so that the runnable can update the last published value.
     */
    public static void AsyncCopyFile(File sourceFile, File targetFile, final IExport2 exportCallback) {
        if (sourceFile != null && targetFile != null && sourceFile.exists()) {
            final File src = sourceFile, target = targetFile;
            final int[] curProgress = {0};
            final IExport2 listener = exportCallback;
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {

                boolean hasListener = (listener != null);

                int progress = 0;

                // Set only by onprogressUpdate when the listener returns true. The copy loop
                // checks it right after each publishProgress call, and onEnd deletes the target
                // when it is set.
                boolean cancelled = false;

                // Marks an IOException during the copy, so that onEnd reports onError instead of
                // completion.
                boolean failed = false;

                @Override
                public void onStart() {
                    // Opening report of 0 out of 1000.
                    if (hasListener)
                        listener.onProgress(progress, 1000);
                }

                @Override
                public void onBackground() {
                    try {
                        FileInputStream inputStream = new FileInputStream(src);
                        FileOutputStream outputStream = new FileOutputStream(target);
                        byte[] buffer = new byte[4 * 1024];
                        int temp = -1;
                        // available() is taken as the total length for the progress ratio.
                        long contentLength = inputStream.available();
                        long read = 0;
                        while ((temp = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, temp);
                            if (hasListener) {
                                read += temp;//累增长度
                                // Progress is in thousandths: 4096 bytes read of 10000 gives
                                // 4096/10000*1000 = 409.6, truncated to 409.
                                progress = (int) ((read + 0.0f) / contentLength * 1000);
                                // A value is published only when it beats the last published one
                                // by a random margin between 0 and 3, which spaces out updates. It
                                // must also stay below 1000, so that the final 1000 comes from
                                // onEnd alone. Cancellation is checked only inside this branch, so
                                // a cancel takes effect at the next published step.
                                if (progress > (curProgress[0] + 3D * Math.random()) && progress < 1000) {
                                    curProgress[0] = progress;
                                    publishProgress(curProgress[0]);
                                    if (cancelled) {
                                        break;
                                    }
                                }
                            }
                        }
                        inputStream.close();
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        failed = true;
                    }
                }

                @Override
                public void onEnd() {
                    // Exactly one outcome is reported. A failure calls onError. A cancel deletes
                    // the partial target with no further callback. A success sends a final 1000 of
                    // 1000.
                    if (failed) {
                        if (hasListener)
                            listener.onError();
                    } else {
                        if (cancelled) {
                            deleteAll(target);
                        } else {
                            if (hasListener)
                                listener.onProgress(1000, 1000);
                        }
                    }
                }

                @Override
                public void onprogressUpdate(int n) {
                    if (hasListener) {
                        // The listener's return value is the cancel signal; true sets the flag
                        // that the copy loop checks.
                        boolean cancle = listener.onProgress(n, 1000);
                        if (cancle)
                            cancelled = true;
                    }
                }
            });
        }
    }

    public static void AsyncCopyFolder(File sourceFolder, File targetFolder, final IExport2 exportCallback) {
        // Folder copying goes through FolderExporter and differs from syncCopyFolder only by
        // passing true to start.
        new FolderExporter(sourceFolder, targetFolder, exportCallback).start(true);
    }

    /**
     * Reads the whole stream as UTF-8 text line by line, joins the lines with "\n" and trims the
     * result, so "a\r\nb\n" becomes "a\nb". The given stream is closed before returning in every
     * case, so callers must not reuse it. Null input or any read error returns null.
     */
    public static String readStream(InputStream inStream) {
        if (inStream == null) {
            return null;
        }
        InputStreamReader isr = null;
        String result = null;
        BufferedReader bf = null;
        try {
            isr = new InputStreamReader(inStream, "UTF-8");
            bf = new BufferedReader(isr);
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = bf.readLine()) != null) {
                buffer.append(line).append("\n");
            }
            isr.close();
            bf.close();
            result = buffer.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (bf != null)
                    bf.close();
                if (isr != null)
                    isr.close();
                if (inStream != null)
                    inStream.close();
            } catch (IOException e2) {
            }
            return null;
        } finally {
            try {
                if (bf != null)
                    bf.close();
                if (isr != null)
                    isr.close();
                if (inStream != null)
                    inStream.close();
            } catch (IOException e2) {
            }
        }
        return result.trim();
    }

    /**
     * Both buildFile overloads only pass the file and the flag on to FileArchiver.build.
     */
    public static File buildFile(File zip, boolean clearTargetFileAndDir) {
        return FileArchiver.build(zip, clearTargetFileAndDir);
    }

    public static File buildFile(String zipPath, boolean clearTargetFileAndDir) {
        return FileArchiver.build(new File(zipPath), clearTargetFileAndDir);
    }

    /**
     * 复制单个文件
     *
     * @param sourceFile 待复制的文件
     * @param targetFile 目标文件
     */
    @Deprecated
    public static void copyFile(File sourceFile, File targetFile, IExport exportCallback) {
        // Synchronous copy that reports percent to IExport: 0 first, then strictly rising values
        // below 100, then 100 once the loop ends. An IOException leads to onError, and the caller
        // has no way to cancel.
        int curProgress = 0;
        boolean hasListener = (exportCallback != null);
        try {
            FileInputStream inputStream = new FileInputStream(sourceFile);
            FileOutputStream outputStream = new FileOutputStream(targetFile);
            byte[] buffer = new byte[4 * 1024];
            int temp = -1;
            int progress = 0;
            if (hasListener)
                exportCallback.onProgress(0);
            long contentLength = inputStream.available();
            long read = 0;
            while ((temp = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, temp);
                if (hasListener) {
                    read += temp;//累增长度
                    // Percent comes from bytes copied over available(); 2048 of 8192 bytes gives
                    // 25.
                    progress = (int) ((read + 0.0f) / contentLength * 100);
                    if (progress > curProgress && progress < 100) {
                        curProgress = progress;
                        exportCallback.onProgress(progress);
                    }
                }
            }
            if (hasListener) {
                exportCallback.onProgress(100);
            }
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (hasListener) {
                exportCallback.onError();
            }
        }
    }

    /**
     * 删除文件或文件夹
     *
     * @param delFile 待删除的文件或文件夹
     */
    public static void deleteAll(File delFile) {
        // Deletes depth first: for a directory, the children are removed recursively before the
        // directory itself, because File.delete removes only empty directories. Null or missing
        // input does nothing. Failures are printed and swallowed, so the caller gets no signal of
        // what remains.
        if (null != delFile && delFile.exists()) {
            try {
                if (!delFile.isFile()) {
                    String fileList[] = delFile.list();
                    // When list() returns null or a non-empty array, the children are listed; an
                    // empty directory goes straight to delete.
                    if (null == fileList || fileList.length != 0) {
                        File file[] = delFile.listFiles();
                        if (null != file && delFile.length() > 0) {
                            for (int i = 0; i < file.length; i++) {
                                deleteAll(file[i]);
                            }
                        }
                    }
                }
                delFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 删除文件或文件夹
     *
     * @param delFilePath 待删除的文件或文件夹路径
     */
    public static void deleteAll(String delFilePath) {
        // Null or empty paths are ignored.
        if (!TextUtils.isEmpty(delFilePath)) {
            deleteAll(new File(delFilePath));
        }
    }

    /**
     * 获取文件所在的磁盘可用空间
     *
     * @param path 文件地址，不会直接使用，用来查找所在位置的可用空间
     * @return 可用空间(MB为单位)
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getAvailableMB(String path) {
        // Returns free space in whole megabytes on the volume that holds the path's parent
        // directory, creating that directory first if needed. 1,572,864 available bytes gives
        // 1572864/1024/1024 = 1. An empty path or any exception, such as a path with no parent,
        // returns 0.
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                StatFs statFs = new StatFs(file.getParent());
                return statFs.getAvailableBytes() / 1024 / 1024;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取文件夹大小
     */
    public static long getFolderSize(File f) {
        // Sums file lengths recursively through subdirectories. Null input, a plain file or a
        // directory whose listFiles returns null gives 0. An exception ends the scan at that level
        // and returns the total gathered so far.
        if (f == null) {
            return 0;
        }
        long size = 0;
        File fileList[] = f.listFiles();
        if (null != fileList) {
            try {
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].isDirectory()) {
                        size = size + getFolderSize(fileList[i]);
                    } else {
                        size = size + fileList[i].length();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    public static String getMimeType(String filePath) {
        // Returned as the fallback when no suffix is found or MimeTypeMap knows no type for it. A
        // missing file always gets this value, because getSuffix checks that the file exists.
        String mimeType = "file/*";
        String temp = getSuffix(filePath);
        if (temp == null) {
            return mimeType;
        }

        MimeTypeMap mime = MimeTypeMap.getSingleton();
        mimeType = mime.getMimeTypeFromExtension(temp);
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "file/*";
        }
        return mimeType;
    }

    /**
     * 获取文件名字中的后缀
     */
    public static String getSuffix(String filename) {
        // Takes the suffix only from an existing regular file: the text after the last dot,
        // lowercased with Locale.US, so "Clip.Final.MP4" gives "mp4". Returns null for empty
        // input, missing files, directories, names ending in a dot and names without a dot.
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        String suffix = null;
        File file = new File(filename);
        if (file.exists() && !file.isDirectory()) {
            filename = file.getName();
            if (!filename.equals("") && !filename.endsWith(".")) {
                int index = filename.lastIndexOf(".");
                if (index != -1) {
                    suffix = filename.substring(index + 1).toLowerCase(Locale.US);
                }
            }
        }
        return suffix;
    }

    public static boolean isExist(Context context, String path) {
        // Checks by prefix in this order. "asset:/" paths are opened from the app's assets. URIs
        // that CoreUriUtils accepts are opened read-only through the ContentResolver. Anything
        // else must be an existing file longer than zero bytes. With no Context from either the
        // argument or CoreUtils.getContext, asset and URI strings fall through to the file check.
        if (!TextUtils.isEmpty(path)) {
            Context mContext = context;
            if (mContext == null)
                mContext = CoreUtils.getContext();
            if (path.startsWith("asset:/") && mContext != null) {
                InputStream inputStream = null;
                boolean result = false;
                String assetPath = path.replaceFirst("asset:///", "");
                assetPath = assetPath.replaceFirst("asset://", "");
                try {
                    inputStream = mContext.getAssets().open(assetPath);
                    if (inputStream != null)
                        result = true;
                } catch (Exception e) {
                } finally {
                    try {
                        if (inputStream != null)
                            inputStream.close();
                    } catch (Exception e2) {
                    }
                }
                return result;
            } else if (CoreUriUtils.isUri(path) && mContext != null) {
                boolean result = false;
                ParcelFileDescriptor modeReadOnly = null;
                try {
                    if (path.contains("|")) {
                        path = path.substring(0, path.indexOf("|"));
                    }
                    modeReadOnly = mContext.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
                    if (modeReadOnly != null)
                        result = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // The descriptor is opened only to prove access and is closed again here.
                    Util.closeSilently(modeReadOnly);
                }
                return result;
            } else {
                return isExist(new File(path));
            }
        }
        return false;
    }

    public static boolean isExist(File file) {
        // Zero-length files count as missing.
        return !(file == null || !file.exists() || file.length() <= 0);
    }

    public static boolean isExist(String path) {
        return isExist(null, path);
    }

    public static String moveFile(String filePath, String targetDir) {
        // Moves the file with File.renameTo into targetDir, creating the directory when absent and
        // keeping the source's file name. Returns null when the source is not an existing regular
        // file or targetDir is empty; otherwise returns the absolute target path.
        File file = new File(filePath);
        if (file.exists() && file.isFile() && !TextUtils.isEmpty(targetDir)) {
            File targetFile = new File(targetDir);
            if (!targetFile.exists())
                targetFile.mkdirs();
            targetFile = new File(targetFile, file.getName());
            file.renameTo(targetFile);
            return targetFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * 复制整个文件夹内容
     *
     * @param oldPath String 原文件路径 如：c:/fqf
     * @param newPath String 复制后路径 如：f:/fqf/ff
     * @return boolean
     */
    public static boolean moveFiles(String oldPath, String newPath) {
        // Copies every file byte by byte into newPath and recurses into subdirectories. Each
        // source entry is deleted after it is handled, and oldPath is deleted last, so the copies
        // add up to a move. Returns true when oldPath is an existing directory and no exception
        // occurred, and false otherwise.
        try {
            File oldDir = new File(oldPath);
            if (oldDir.exists() && oldDir.isDirectory()) {
                File newDir = new File(newPath);
                if (newDir.exists()) {// 如果存在删除目录s
                    newDir.delete();
                }
                newDir.mkdirs();// 创建目录
                String[] file = oldDir.list();
                File temp = null;
                FileInputStream input;
                FileOutputStream output;
                byte[] b;
                for (int i = 0; i < file.length; i++) {
                    // Joins parent and name without doubling the separator: "a/b/" plus "x" and
                    // "a/b" plus "x" both give "a/b/x".
                    if (oldPath.endsWith(File.separator)) {
                        temp = new File(oldPath + file[i]);
                    } else {
                        temp = new File(oldPath + File.separator + file[i]);
                    }

                    if (temp.isFile()) {

                        input = new FileInputStream(temp);
                        output = new FileOutputStream(newPath + "/"
                                + (temp.getName()).toString());
                        b = new byte[8 * 1024];
                        int len;
                        while ((len = input.read(b)) != -1) {
                            output.write(b, 0, len);
                        }
                        output.flush();
                        output.close();
                        input.close();
                    } else if (temp.isDirectory()) {// 如果是子文件夹
                        moveFiles(oldPath + "/" + file[i], newPath + "/"
                                + file[i]);
                    }
                    // Runs for files and subdirectories alike. A subdirectory has already been
                    // emptied by the recursive call, so its delete can succeed.
                    temp.delete();
                }
                if (oldDir.exists()) {
                    oldDir.delete();
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 当前图片资源为gif图片时，可以通过此函数读取长度
     *
     * @param context 上下文
     * @param image   path 文件路径，支持uri 、本地
     * @return gif 时长(ms)
     */
    public static int readGifDuration(Context context, String image) {
        // URIs are read through the ContentResolver and need a Context, otherwise 0 is returned;
        // other strings are opened as files. A missing source also gives 0, and getGifDuration
        // closes the stream it receives.
        int gifDuration = 0;
        if (CoreUriUtils.isUri(image)) {
            if (context == null) {
                Log.e("FileUtils", "readGifDuration: context is null ... ");
                return 0;
            }
            InputStream inputStream = null;
            try {
                inputStream = context.getContentResolver().openInputStream(Uri.parse(image));
                gifDuration = getGifDuration(inputStream);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
        } else {
            try {
                gifDuration = getGifDuration(new FileInputStream(image));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return gifDuration;
    }

    public static String readTxtFile(Context context, String result) {
        if (TextUtils.isEmpty(result))
            return null;

        // Asset paths need a Context. The readTxtFile(String) overload passes null, so there
        // "asset:/" strings are treated as file paths.
        if (result.startsWith("asset:/") && context != null) {
            try {
                String path = result.replaceFirst("asset:///", "");
                path = path.replaceFirst("asset://", "");
                return readStream(context.getAssets().open(path));
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return readTxtFile(new File(result));
        }
    }

    public static String readTxtFile(File file) {
        // Missing or empty files return null without opening a stream; otherwise readStream reads
        // the stream and closes it.
        if (null != file && file.exists() && file.length() != 0) {
            try {
                InputStream instream = new FileInputStream(file);
                return readStream(instream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static String readTxtFile(String txtFile) {
        return readTxtFile(null, txtFile);
    }

    /**
     * Synchronous copy on the caller's thread. Progress out of 1000 is reported whenever it rises
     * and stays below 1000, with no random spacing. A true return from onProgress stops the copy
     * at once and deletes the partial target with no further callback. Success ends with 1000 of
     * 1000, and an IOException ends with onError.
     */
    public static void syncCopyFile(File sourceFile, File targetFile, final IExport2 exportCallback) {
        if (sourceFile != null && targetFile != null && sourceFile.exists()) {
            final File src = sourceFile, target = targetFile;
            final int[] curProgress = {0};
            final IExport2 listener = exportCallback;
            boolean hasListener = (listener != null);
            try {
                FileInputStream inputStream = new FileInputStream(src);
                FileOutputStream outputStream = new FileOutputStream(target);
                byte[] buffer = new byte[4 * 1024];
                int temp = -1;
                if (hasListener)
                    listener.onProgress(0, 1000);
                int progress = 0;
                long contentLength = inputStream.available();
                long read = 0;
                boolean cancelled = false;
                while ((temp = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, temp);
                    if (hasListener) {
                        read += temp;//累增长度
                        progress = (int) ((read + 0.0f) / contentLength * 1000);
                        // curProgress moves forward only after the listener declines to cancel.
                        if (progress > (curProgress[0]) && progress < 1000) {
                            boolean cancle = listener.onProgress(progress, 1000);
                            if (cancle) {
                                cancelled = true;
                                break;
                            }
                            curProgress[0] = progress;
                        }
                    }
                }
                if (cancelled) {
                    deleteAll(target);
                } else {
                    if (hasListener)
                        listener.onProgress(1000, 1000);
                }
                inputStream.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                if (hasListener) {
                    listener.onError();
                }
            }
        }

    }

    public static void syncCopyFolder(File sourceFolder, File targetFolder, final IExport2 exportCallback) {
        new FolderExporter(sourceFolder, targetFolder, exportCallback).start(false);
    }

    /**
     * Buffers the whole stream, decodes it with android.graphics.Movie and returns the duration in
     * milliseconds, or 0 when the data cannot be read or decoded. The stream is closed in every
     * case, so callers hand over ownership.
     */
    public static int getGifDuration(InputStream inputStream) {
        int gifDuration = 0;
        try {
            // The whole stream is read until its end, whatever available() reports.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4 * 1024];
            int temp;
            while ((temp = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, temp);
            }
            byte[] bytes = out.toByteArray();
            int length = bytes.length;

            Movie m = Movie.decodeByteArray(bytes, 0, length);

            // Movie.decodeByteArray can return null, in which case the duration stays 0.
            if (m != null)
                gifDuration = m.duration();
        } catch (IOException e) {
            e.printStackTrace();
            return gifDuration;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return gifDuration;
    }

    /**
     * 导出进度监听
     */
    @Deprecated
    public interface IExport {
        /**
         * Receives percent values from 0 to 100 from copyFile.
         */
        public void onProgress(int progress);

        public void onError();
    }

    /**
     * The file copy methods here always pass 1000 as max.
     */
    public interface IExport2 {
        /**
         * 返回进度
         *
         * @param now 当前进度
         * @param max 最大进度数值
         * @return 返回true则取消
         */
        public boolean onProgress(int now, int max);

        /**
         * Called when a copy catches an IOException.
         */
        public void onError();
    }

    /**
     * zip 解压缩
     *
     * @param zipFileString 压缩文件名
     * @param outPathString 解压目录
     */
    public static String unzip(String zipFileString, String outPathString) throws IOException {
        // All unzip overloads and zip pass their arguments to FileArchiver unchanged and let its
        // IOException propagate.
        return FileArchiver.extract(zipFileString, outPathString);
    }

    public static String unzip(File zipFile, File outputFile) throws IOException {
        return FileArchiver.extract(zipFile, outputFile);
    }

    public static String unzip(String zipFileString, String outPathString, int compressionLevel, int bufferForRead) throws IOException {
        return FileArchiver.extract(zipFileString, outPathString, compressionLevel, bufferForRead);
    }

    public static String unzip(Context context, String uri, String outPath) throws IOException {
        return FileArchiver.extract(context, uri, outPath);
    }

    public static void zip(String input, String output, String... filter) throws IOException {
        FileArchiver.compress(input, output, filter);
    }

    public static String unzip(Context context, String uri, String outPath, int compressionLevel, int bufferForRead) throws IOException {
        return FileArchiver.extract(context, uri, outPath, compressionLevel, bufferForRead);
    }

    /**
     * 写入text 到文件
     *
     * @param text
     * @param file
     */
    public static boolean writeText2File(String text, File file) {
        // Overwrites the file with the UTF-8 bytes of text and returns true. Returns false when
        // the file cannot be opened or written.
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(text.getBytes("UTF-8"));
            out.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean writeText2File(String text, String filePath) {
        // Empty paths return false without touching the disk.
        if (TextUtils.isEmpty(filePath))
            return false;

        return writeText2File(text, new File(filePath));
    }

}
