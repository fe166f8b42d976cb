/*
 * Double-buffers log lines between the calling threads and one background HandlerThread. print
 * formats each line and appends it to writeBuffer. flush, run on the handler thread when MSG_FLUSH
 * arrives, swaps the two LineBuffers and appends the swapped-out one to the file that currentFile
 * picks. After every flush the handler queues the next delayed MSG_FLUSH, so the periodic flushes
 * and the size-triggered ones use the same message.
 */
package sdk.core.log.tracer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件日志: buffers the lines that pass LogSettings.levelMask and writes them on its own thread
 * to LogSettings.logDir, one file per hour (fileName.yy.MM.dd.HH.log); when that file reaches
 * maxFileSize KB the next ones get .1, .2, ... up to maxFileCount files an hour. Message 1024 asks
 * for a flush; the worker also flushes every ten seconds and whenever sizeLimit characters wait.
 */
public class FileLogWorker extends BaseLogger implements Handler.Callback {
    public static final int MSG_FLUSH = 1024;
    private static final long FLUSH_INTERVAL = 10 * 1000L;

    public final FileTracerConfig config;
    public final HandlerThread handlerThread;
    public final Handler handler;
    /**
     * This scratch array is used by every flushTo call, and because flush is synchronized two
     * flushes never use it at the same time.
     */
    public final char[] flushBuffer = new char[4096];
    /**
     * Both buffer fields are volatile so a thread in print sees the buffer that flush has just
     * swapped in.
     */
    public volatile LineBuffer writeBuffer = new LineBuffer();
    public volatile LineBuffer readBuffer = new LineBuffer();

    public FileLogWorker(FileTracerConfig config) {
        super(LogSettings.levelMask, true, DefaultFilter.DEFAULT);
        this.config = config;
        this.handlerThread = new HandlerThread(config.fileName == null ? "Tracer.File" : config.fileName,
                Process.THREAD_PRIORITY_BACKGROUND);
        this.handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper(), this);
        // Queues the first periodic flush, and each handled flush queues the next one.
        this.handler.sendEmptyMessageDelayed(MSG_FLUSH, FLUSH_INTERVAL);
    }

    @Override
    public void print(int level, Thread currentThread, long time, String tag, String message, Throwable throwable) {
        StringBuilder line = new StringBuilder();
        // A new SimpleDateFormat is built for each line because that class is not thread-safe and
        // print runs on the callers' threads. A line looks like time|I|main|Tag|message.
        line.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time)))
                .append('|').append(levelName(level))
                .append('|').append(currentThread == null ? "" : currentThread.getName())
                .append('|').append(tag)
                .append('|').append(message).append('\n');
        if (throwable != null) {
            line.append(Log.getStackTraceString(throwable)).append('\n');
        }
        // The volatile field is read once, so the add and the count update land in the same
        // buffer.
        LineBuffer buffer = writeBuffer;
        buffer.lines.add(line.toString());
        // count holds characters, not lines. The hasMessages check keeps a second flush request
        // from being queued while one is already pending.
        if (buffer.count.addAndGet(line.length()) >= LogSettings.sizeLimit && !handler.hasMessages(MSG_FLUSH)) {
            handler.sendEmptyMessage(MSG_FLUSH);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_FLUSH) {
            flush();
            // Drops any flush request that was queued during the flush, then schedules the next
            // one ten seconds ahead, so only one message is pending at a time.
            handler.removeMessages(MSG_FLUSH);
            handler.sendEmptyMessageDelayed(MSG_FLUSH, FLUSH_INTERVAL);
        }
        // Returning true for every message keeps the Handler from also running its own
        // handleMessage.
        return true;
    }

    /** Writes the waiting lines to the current file; write errors lose those lines only. */
    public synchronized void flush() {
        // The swap happens first, so print keeps filling the other buffer while this one is
        // written.
        LineBuffer full = writeBuffer;
        writeBuffer = readBuffer;
        readBuffer = full;
        if (full.count.get() == 0 && full.lines.isEmpty()) {
            return;
        }
        Writer writer = null;
        try {
            // Append mode means lines gather in the same file across flushes until its name or
            // size changes.
            writer = new OutputStreamWriter(new FileOutputStream(currentFile(), true), StandardCharsets.UTF_8);
            full.flushTo(writer, flushBuffer);
        } catch (Exception e) {
            // the log folder can't be written
        } finally {
            // Clearing in finally leaves the buffer empty before it is swapped back in, whether
            // the write worked or not.
            full.clear();
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private File currentFile() {
        File dir = new File(LogSettings.logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String base = config.fileName + "." + FileTracerConfig.formatTime(System.currentTimeMillis());
        File file = null;
        // Tries base, then base.1, base.2 and so on, and takes the first file that is missing or
        // smaller than maxFileSize KB. Math.max guarantees at least one try. For example, with
        // maxFileSize 512, maxFileCount 3, base at 600 KB and base.1 missing, it returns base.1.
        for (int i = 0; i < Math.max(1, config.maxFileCount); i++) {
            file = new File(dir, base + (i == 0 ? "" : "." + i) + LogSettings.fileExtension);
            if (!file.exists() || file.length() < config.maxFileSize * 1024L) {
                return file;
            }
        }
        // When every candidate is full, the last one is returned and keeps growing past the limit.
        return file;
    }

    private static String levelName(int level) {
        // Only the six powers of two from 1 to 32 have letters, and any other value, including
        // combined bits, prints "-".
        switch (level) {
            case 1:
                return "V";
            case 2:
                return "D";
            case 4:
                return "I";
            case 8:
                return "W";
            case 16:
                return "E";
            case 32:
                return "A";
            default:
                return "-";
        }
    }
}
