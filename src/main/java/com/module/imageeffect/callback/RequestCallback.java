package com.module.imageeffect.callback;

import androidx.annotation.NonNull;

/**
 * 网络请求异步处理后的回调：进度、成功（返回结果或Base64）、失败
 */
public interface RequestCallback {

    void onProgress(int progress);

    // 当提交待处理的数据后，可得到一个taskId来查询是否处理完毕
    default void onGetTaskIDSuccess(@NonNull String taskId) {
    }

    /**
     * Called when the task finishes and the result is referred to by taskId;
     * onTaskProcessSucceedBase64 carries the data inline instead.
     */
    void onTaskProcessSucceed(String taskId);

    // 成功返回Base64
    void onTaskProcessSucceedBase64(String base64);

    void onTaskProcessFailure(String error_msg);

}
