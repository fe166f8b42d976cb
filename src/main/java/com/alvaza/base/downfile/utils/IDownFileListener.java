/*
 * Callbacks keyed by an int task id; Finished carries the saved file's local path.
 */
package com.alvaza.base.downfile.utils;

/**
 * Progress and end of a file download, called on the main thread.
 */
public interface IDownFileListener {
    void onProgress(int taskId, int progress);

    void Finished(int taskId, String localPath);

    void Canceled(int taskId);
}
