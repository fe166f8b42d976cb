/*
 * Static defaults for the tracer, set once at class load: tag, level masks, log directory, file
 * extension, size and count limits, and retention times. Tracer.getInstance reads them to build
 * its FileTracerConfig; ConsoleLogger reads defaultLevelMask.
 */
package sdk.core.log.tracer;

import java.io.File;
import sdk.core.media.image.ImageLoader;
import app.util.text.TextHelper;

public class LogSettings {
    public static String fileExtension;
    public static int sizeLimit;
    /**
     * 0x3C covers levels 4, 8, 16 and 32; Tracer tests each level against this before handing it
     * to the worker.
     */
    public static int levelMask;
    public static int maxFileSize;
    public static int maxRecords;
    public static String logDir;
    public static int retentionHours;
    public static long retentionMillis;
    /**
     * 60 equals levelMask, and ConsoleLogger starts with this value.
     */
    public static int defaultLevelMask;
    public static String tag;

    static {
        // 文件日志名称
        tag = "OpenSDK.Client.File.Tracer";
        // 默认日志级别掩码
        defaultLevelMask = 60;
        // 文件日志级别掩码
        levelMask = 0x0000003C;
        // 日志存储路径
        String separator = File.separator;
        // The path joins ImageLoader.rootPath, the platform file separator and "logs" through
        // TextHelper.
        logDir = TextHelper.appendAndBuild(new StringBuilder().append(ImageLoader.rootPath), separator, "logs");
        // 日志文件后缀名
        fileExtension = ".log";
        // 日志批量刷出大小
        sizeLimit = 256 * 1024;
        // 磁盘日志文件大小
        maxFileSize = 1024;
        // 日志缓存上限
        maxRecords = 10000;
        // 日志保留时长
        retentionHours = 24 * 1; // 1 Days
        // 日志保留时长
        retentionMillis = 1000L * 60 * 60 * 24 * 7; // 7 Days
    }
}
