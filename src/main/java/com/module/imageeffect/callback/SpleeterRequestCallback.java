/*
 * Reports progress and a result carrying two URLs. The defaults report a start as progress 0 and
 * turn a single-URL success into one with an empty second URL.
 */
package com.module.imageeffect.callback;

public interface SpleeterRequestCallback {

    void onProgress(int progress);

    void onTaskProcessSucceed(String oUrl, String tUrl);

    void onTaskProcessFailure(String error_msg);

    // 开始处理
    default void onTaskProcessStart() {
        onProgress(0);
    }

    // 只有一个结果地址的成功
    default void onTaskSuccess(String url) {
        onTaskProcessSucceed(url, "");
    }
}
