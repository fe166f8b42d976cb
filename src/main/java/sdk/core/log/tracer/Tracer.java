/*
 * A lazily created singleton that sends each log call to ConsoleLogger and to a FileLogWorker
 * built from LogSettings through FileTracerConfig. The static helpers map to levels 16, 8, 4, 2
 * and 1 and go through getInstance. The shared initialized flag adds one SDK version line at level
 * 32 once a non-empty log prefix is available. release() stops the worker and clears the
 * singleton, so the next call builds a new one.
 */
package sdk.core.log.tracer;

import android.text.TextUtils;
import sdk.platform.base.factory.lazy.impl.LazyFactory;
import app.util.text.TextHelper;

public class Tracer {
    public static Tracer instance;

    public FileLogWorker worker;

    // 是否需要记录sdk version信息
    public static boolean initialized;

    public Tracer() {
    }

    /**
     * Under the class lock, queues MSG_FLUSH once (dropping pending ones), flushes, stops the
     * worker thread and drops the singleton so the next call rebuilds it.
     */
    public static void release() {
        synchronized (Tracer.class) {
            // If no instance exists, getInstance creates one with a worker here, and it is then
            // torn down.
            Tracer tracer = Tracer.getInstance();
            FileLogWorker worker = tracer.worker;
            if (worker != null) {
                if (worker.handler.hasMessages(FileLogWorker.MSG_FLUSH)) {
                    tracer.worker.handler.removeMessages(FileLogWorker.MSG_FLUSH);
                }
                {
                    tracer.worker.handler.sendEmptyMessage(FileLogWorker.MSG_FLUSH);
                    {
                        {
                            // flush() also runs directly on this thread, before the handler thread
                            // is told to quit.
                            tracer.worker.flush();
                            tracer.worker.handlerThread.quit();

                            tracer.worker = null;
                        }
                    }
                }
            }
            // Clearing instance without resetting initialized still means getInstance sets it true
            // again, so the version line is logged again after a release.
            if (instance != null) {
                instance = null;
            }
        }
    }

    public static Tracer getInstance() {
        if (instance == null) {
            synchronized (Tracer.class) {
                if (instance == null) {
                    // The instance is assigned before its worker; log() returns early while worker
                    // is still null.
                    instance = new Tracer();

                    // maxFileCount is fixed at 10 here rather than read from LogSettings.
                    FileTracerConfig fileConfig = new FileTracerConfig(
                            LogSettings.retentionHours,
                            LogSettings.sizeLimit,
                            LogSettings.maxFileSize,
                            LogSettings.tag, // fileName
                            LogSettings.maxRecords,
                            10,
                            LogSettings.fileExtension,
                            LogSettings.retentionMillis
                    );

                    instance.worker = new FileLogWorker(fileConfig);
                    initialized = true;
                }
            }
        }
        return instance;
    }

    public void log(int level, String tag, String message, Throwable throwable) {
        // When the prefix is empty, initialized stays true and the version line is tried again on
        // the next call.
        if (initialized) {
            String version = LazyFactory.getLogPrefix();
            {
                if (!TextUtils.isEmpty(version)) {
                    String sdkMsg = TextHelper.concatAllThree(version, " SDK_VERSION:", "3.5.15.lite");

                    {
                        // With no worker, the call returns here before the caller's own message
                        // reaches the console.
                        if (worker == null) {
                            return;
                        }
                    }

                    ConsoleLogger.instance.log(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", sdkMsg, null);
                    worker.log(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", sdkMsg, null);

                    // Cleared only after both loggers have received the version line, so it is
                    // sent once per instance.
                    initialized = false;
                }
            }
        }

        ConsoleLogger.instance.log(level, Thread.currentThread(), System.currentTimeMillis(), tag, message, throwable);

        // Same all-bits test as BaseLogger.log: level 2 against 0x3C gives 0, so debug goes only
        // to the console gate.
        if (level == (LogSettings.levelMask & level)) {
            {
                if (worker == null) {
                    return;
                }
            }
            worker.log(level, Thread.currentThread(), System.currentTimeMillis(), tag, message, throwable);
        }
    }

    /**
     * Level 16 maps to Log.e in ConsoleLogger and lies within both default masks.
     */
    public static final void error(String tag, String message) {
        getInstance().log(16, tag, message, null);
    }

    public static final void errorWithThrowable(String tag, String message, Throwable t) {
        getInstance().log(16, tag, message, t);
    }

    public static final void debug(String tag, String message) {
        getInstance().log(2, tag, message, null);
    }

    public static final void warn(String tag, String message) {
        getInstance().log(8, tag, message, null);
    }

    public static final void verbose(String tag, String message) {
        getInstance().log(1, tag, message, null);
    }

    public static final void info(String tag, String message) {
        getInstance().log(4, tag, message, null);
    }
}
