/*
 * Copies a folder tree into a target folder and reports progress in thousandths of the source's
 * total size to an optional listener; a true answer from the listener stops the copy. start checks
 * the paths, reports 0 and runs copyDir inline or on a pool thread. copyDir recurses and hands
 * each file to copyFile, whose byte callback turns byte counts into progress. The fields copied,
 * stopped, failed and reported carry state across files and, in async mode, across threads through
 * a Handler made in start.
 */
package com.alvaza.base.lib.utils;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies a folder into a target folder, reporting progress (0..1000) to a {@link FileUtils.IExport2}.
 */
public class FolderExporter {
    public File source;
    public File target;
    public int copied = 0;
    public long totalSize = 0L;
    /**
     * In async mode this holds the listener's latest answer, which the byte callback returns to
     * ask for a stop.
     */
    public boolean reported = false;
    private boolean stopped = false;
    private boolean failed = false;
    public boolean async = false;
    public final int messageWhat = 798;
    public Handler handler = null;
    public FileUtils.IExport2 listener;

    /**
     * lastReportTime and lastPercent throttle reports: a value is sent only when more than
     * reportIntervalMs have passed and it has risen, or when it reaches 1000.
     */
    public long lastReportTime = 0L;
    public int lastPercent = 0;
    public int reportIntervalMs = 150;

    public FolderExporter(File source, File target, FileUtils.IExport2 listener) {
        this.source = source;
        this.target = target;
        this.listener = listener;
        // totalSize stays 0 when source or target is null or the source doesn't exist, and start
        // rejects those cases before any copy.
        if (source != null && target != null && source.exists())
            this.totalSize = FileUtils.getFolderSize(source);
    }

    private void createHandler() {
        // The Handler is created on the thread calling start, so listener calls from handleMessage
        // run there rather than on the copy thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == messageWhat && listener != null) {
                    reported = reportProgress(msg.arg1);
                }
            }
        };
    }

    private void copyDir(File source, File target) {
        try {
            //create
            if (!target.exists()) {
                target.mkdirs();
            }
            // If list returns null, reading its length throws, and the catch below marks the whole
            // copy failed.
            String[] filePath = source.list();
            final boolean[] bStop = {false};
            // The loop also ends once a stop is requested or a copy fails.
            for (int i = 0; i < filePath.length && !bStop[0] && !stopped && !failed; i++) {
                //new source
                File sourceFile = new File(source, filePath[i]);
                //new target
                File targetFile = new File(target, filePath[i]);

                if (sourceFile.isFile()) {
                    copyFile(sourceFile, targetFile, new ProgressCallback() {
                        @Override
                        public boolean onBytes(long receivedBytes, long totalBytes) {
                            int p = 0;
                            if (receivedBytes < totalBytes) {
                                // Example: with totalSize 2000, copied 1000, and 500 of a
                                // 1000-byte file read, (1000+500)/2000*1000 = 750.
                                p = (int) ((copied + receivedBytes) / (float) totalSize * 1000f);
                            } else {
                                p = (int) ((copied + totalBytes) / (float) totalSize * 1000f);
                                // Once all of the file's bytes are read, its size joins copied, so
                                // the next file's progress starts from there.
                                copied += (int) totalBytes;
                            }
                            final long cTime = System.currentTimeMillis();
                            if (((cTime - lastReportTime) > reportIntervalMs && p > lastPercent) || p >= 1000) {
                                lastReportTime = cTime;
                                lastPercent = p;
                                if (async && null != handler) {
                                    // Async mode posts the value to the handler and returns the
                                    // answer from an earlier report, so a stop takes effect only
                                    // on a later chunk.
                                    handler.obtainMessage(messageWhat, p, p).sendToTarget();
                                    return reported;
                                }
                                // Sync mode asks the listener directly, and a true answer makes
                                // copyFile stop.
                                return reportProgress(p);
                            }
                            if (async) {
                                return reported;
                            }
                            return false;
                        }
                    });
                }
                if (sourceFile.isDirectory()) {
                    copyDir(sourceFile, targetFile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
    }

    private boolean reportProgress(int p) {
        // Values are capped at 999, so only start's completion report sends 1000.
        if (null != listener)
            return listener.onProgress(Math.min(p, 999), 1000);
        return false;
    }

    public void start(boolean willInAsyncThread) {
        this.async = willInAsyncThread;
        boolean hasListener = listener != null;
        if (willInAsyncThread)
            createHandler();
        if (source == null || !source.exists() || target == null) {
            if (hasListener)
                listener.onError();
            return;
        }
        if (hasListener)
            listener.onProgress(0, 1000);
        if (async) {
            final boolean finalHasListener = hasListener;
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    copyDir(source, target);
                    // After the copy the final 1000 is published, and onprogressUpdate turns it
                    // into onError if any copy failed.
                    publishProgress(1000);
                }

                @Override
                public void onprogressUpdate(int currentProgress) {
                    if (finalHasListener && failed)
                        listener.onError();
                    else if (finalHasListener && listener.onProgress(currentProgress, 1000))
                        reported = true;
                }
            });
        } else {
            copyDir(source, target);
            // A copy stopped by the listener still ends with a 1000 report; only a failure gives
            // onError.
            if (hasListener && failed)
                listener.onError();
            else if (hasListener)
                listener.onProgress(1000, 1000);
        }

    }

    private void copyFile(File sourceFile, File targetFile, ProgressCallback callback) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        byte[] mByte = new byte[4096];
        int t;
        long receivedBytes = 0;
        boolean r = callback != null;
        long total = 0;
        try {
            inputStream = new FileInputStream(sourceFile);
            outputStream = new FileOutputStream(targetFile);
            // total is taken from available() before any read and serves as the file's byte count
            // for progress.
            total = inputStream.available();
            while ((t = inputStream.read(mByte)) != -1) {
                outputStream.write(mByte, 0, t);
                if (r) {
                    receivedBytes += t;
                    // A true result stops the copy, leaving the target partly written.
                    if (callback.onBytes(receivedBytes, total)) {
                        // stopped is never cleared, so every enclosing copyDir loop ends too, as
                        // would a later start on this instance.
                        stopped = true;
                        return;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
        } finally {
            try {
                if (null != inputStream)
                    inputStream.close();
            } catch (IOException ignored) {
            }
            // This also runs after the stop return above, so a partial target is flushed and
            // closed.
            try {
                if (null != outputStream) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public interface ProgressCallback {
        boolean onBytes(long receivedBytes, long totalBytes);
    }
}
