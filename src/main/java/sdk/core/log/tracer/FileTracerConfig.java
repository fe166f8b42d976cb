/*
 * Carries file-log settings and formats timestamps to the hour; of its constructor arguments, only
 * fileName, maxFileSize and maxFileCount are stored.
 */
package sdk.core.log.tracer;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileTracerConfig {
    public String fileName;
    // 磁盘日志文件大小
    public int maxFileSize = 1024 * 4;
    // 日志文件数量
    public int maxFileCount = 10;

    static {
        final SimpleDateFormat format = new SimpleDateFormat("yy.MM.dd.HH");
    }

    public FileTracerConfig(
            int maxRetentionHours,
            int sizeLimit,
            int maxFileSize,
            String fileName,
            long maxRecords,
            int maxFileCount,
            String fileExtension,
            long maxRetentionMillis
    ) {
        this.fileName = "Tracer.File";
        // Tracer passes LogSettings.tag here, so that tag becomes the file name.
        this.fileName = fileName;
        this.maxFileSize = maxFileSize;
        this.maxFileCount = maxFileCount;
    }

    public static String formatTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // A new formatter per call means no SimpleDateFormat is shared between threads, since that
        // class is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yy.MM.dd.HH");
        return format.format(calendar.getTime());
    }
}
