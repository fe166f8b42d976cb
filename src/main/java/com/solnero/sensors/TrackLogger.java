/*
 * Keeps one process-wide logger that echoes each message to the Android log and writes it to its
 * own UTF-8 text file in a sensors_log folder under the app's cache directory. The folder can be
 * listed, read back file by file and cleared, and a static helper reads queued events from the
 * Sensors Data SDK database. The file methods build the folder path from the stored Context, so
 * setContext must be called before log, getTrackLog(), or clear.
 */
package com.solnero.sensors;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.data.adapter.DbAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TrackLogger {

    public final String TAG = "互盾神策事件日志：";
    public static TrackLogger trackLoggerInstance;

    /**
     * A single-entry map under the key "isDebug".
     */
    public Map<String, Boolean> isDebug = new HashMap<>();
    public Map<String, Context> mContextMap = new HashMap<>();

    public TrackLogger() {
    }

    /**
     * The stored Boolean is unboxed, so setDebugMode must have been called before this is read.
     */
    public boolean isDebugMode() {
        return isDebug.get("isDebug");
    }

    public void setDebugMode(boolean isDebug) {
        this.isDebug.put("isDebug", isDebug);
    }

    public Context getContext() {
        return mContextMap.get("mContextKey");
    }

    public void setContext(Context mContext) {
        this.mContextMap.put("mContextKey", mContext);
    }

    /**
     * Returns the shared instance and creates it lazily on first use.
     */
    public static TrackLogger getInstance() {
        if (trackLoggerInstance == null) {
            synchronized (TrackLogger.class) {
                if (trackLoggerInstance == null) {
                    trackLoggerInstance = new TrackLogger();
                }
            }
        }
        return trackLoggerInstance;
    }

    /**
     * Returns null only when the path is not a directory; an empty folder gives an empty array.
     */
    public File[] getTrackLog() {
        File dir = new File(logCacherPath());
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            return files;
        }
        return null;
    }

    /**
     * Reads at most 1 queued event in SDK debug mode, otherwise at most 50, while holding the
     * adapter's lock. It returns the second element of the adapter's array, or "" when the adapter
     * returns null.
     */
    public static String getTrackLog(Context context) {
        String result = "";
        DbAdapter dbAdapter = DbAdapter.getInstance();
        String[] datas;
        synchronized (dbAdapter) {
            if (SensorsDataAPI.sharedInstance(context).isDebugMode()) {
                datas = dbAdapter.generateDataString("events", 1, false);
            } else {
                datas = dbAdapter.generateDataString("events", 50, false);
            }
        }
        return datas != null ? datas[1] : result;
    }

    /**
     * Every line read gets a trailing "\n", so a two-line file comes back as "a\nb\n". On an
     * IOException the text read so far is returned, which may be "".
     */
    public String getTrackLogDetail(String filePath) {
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        try {
            System.out.println("以行为单位读取文件内容，一次读一整行：");
            reader = new BufferedReader(new FileReader(new File(filePath)));
            String tempString = null;
            int line = 1;
            // 一次读入一行，直到读入null为文件结束
            while ((tempString = reader.readLine()) != null) {
                sb.append(tempString).append("\n");
                // 显示行号
                System.out.println("line " + line + ": " + tempString);
                line++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
        return sb.toString();
    }

    /**
     * Each call writes a new file named type plus a timestamp accurate to the second. Two calls
     * with the same type in the same second target the same name, and the later one replaces the
     * earlier file.
     */
    public synchronized void log(String type, String message) {
        Log.e(TAG, type.concat(message));
        String fileName = type.concat(getDateToString()).concat(".txt");
        saveText(message, logCacherPath() + fileName);
    }

    /**
     * FileOutputStream opens without append, so an existing file at this path is overwritten. Any
     * exception is printed and swallowed.
     */
    private void saveText(String text, String filePath) {
        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osw);
            writer.write(text);
            writer.flush();
            osw.flush();
            fos.flush();
            writer.close();
            osw.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This deletes the sensors_log folder itself. The next call to logCacherPath creates it again.
     */
    public void clear() {
        deleteFile(logCacherPath());
    }

    private void deleteFile(String fileName) {
        File file = new File(fileName);
        deleteFile(file);
    }

    /**
     * Directories are emptied recursively first, because a non-empty directory cannot be deleted.
     */
    private void deleteFile(File file) {
        if (!file.exists())
            return;
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        }
        file.delete();
    }

    private String logCacherPath() {
        String cacherPath;
        File externalCacheDir = null;
        // 外部存储已挂载且不可移除时优先使用外部缓存目录，否则使用内部缓存目录
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && !Environment.isExternalStorageRemovable()) {
            externalCacheDir = getContext().getExternalCacheDir();
        }
        if (externalCacheDir != null) {
            cacherPath = externalCacheDir.getAbsolutePath();
        } else {
            cacherPath = getContext().getCacheDir().getAbsolutePath();
        }
        // The returned path ends with a separator, so callers append a file name directly.
        cacherPath = cacherPath.concat(File.separator)
                .concat("sensors_log").concat(File.separator);
        File folder = new File(cacherPath);
        if (!folder.exists()) {
            // mkdir creates only this last level; the cache directory above it is expected to
            // exist already.
            folder.mkdir();
        }
        return cacherPath;
    }

    /**
     * A new formatter is built on every call, so nothing is shared between threads.
     */
    private String getDateToString() {
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
        return sdf.format(d);
    }
}
