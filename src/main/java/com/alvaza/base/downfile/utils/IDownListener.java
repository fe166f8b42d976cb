/*
 * Adds onFailed, whose task id is a long, unlike the parent's int ids.
 */
package com.alvaza.base.downfile.utils;

/**
 * A download listener that is also told when the download fails for want of a network.
 */
public interface IDownListener extends IDownFileListener {
    void onFailed(long taskId, int result);
}
