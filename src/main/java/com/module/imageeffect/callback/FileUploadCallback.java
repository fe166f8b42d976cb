/*
 * Reports upload progress by index, the finished file path, or an error code with a message.
 */
package com.module.imageeffect.callback;

public interface FileUploadCallback {

    void onProgress(long currentIndex, double progress);

    void onFinish(String filePath);

    void onFailure(int ErrorCode, String msg);

}
