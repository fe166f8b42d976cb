/*
 * Copies one file onto another through NIO channels, and deletes files. copyFileTo checks its
 * inputs and creates the destination's folders and empty file. It then hands the byte transfer to
 * copyFile and judges success by comparing lengths, since copyFile only prints its errors.
 */
package app.common.base.core.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {
    /**
     * Transfers the whole source in one transferTo call from position 0, overwriting any existing
     * destination. Errors are printed and swallowed, so callers cannot tell a failed copy from a
     * good one. Both streams are closed in finally, output first.
     */
    public static void copyFile(File sourceFile, File destFile) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(sourceFile);
            fileOutputStream = new FileOutputStream(destFile);
            FileChannel inputChannel = fileInputStream.getChannel();
            FileChannel outputChannel = fileOutputStream.getChannel();
            inputChannel.transferTo(0L, inputChannel.size(), outputChannel);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    public static boolean deleteFile(File file) throws IOException {
        return file.delete();
    }

    public static boolean copyFileTo(File sourceFile, String destPath) {
        if (TextUtils.isEmpty(destPath) || !sourceFile.exists()) {
            return false;
        }
        File destFile = new File(destPath);
        File parentDir = destFile.getParentFile();
        // Missing folders are created; if that fails the method returns false before any file is
        // touched.
        if (!parentDir.exists() && !parentDir.mkdirs()) {
            return false;
        }
        try {
            if (!destFile.exists() && !destFile.createNewFile()) {
                return false;
            }
            copyFile(sourceFile, destFile);
            // copyFile does not report its errors, so a destination shorter or longer than the
            // source is taken as a failed copy.
            return destFile.length() == sourceFile.length();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
