/*
 * Receives the progress and outcome of a watermark-removal request, including separate uploads of
 * an original image and a mask image, each reported back with a task id.
 */
package com.module.imageeffect.callback;

import com.module.imageeffect.entity.UploadFileProgressInfo;

public interface DewaterMarkRequestCallback {

    void onProgress(int progress);

    void onDewaterMarkSucceed(String taskId);

    void onDewaterMarkFailure(int code, String msg);

    void onUpFileSucceed(UploadFileProgressInfo progressInfo);

    // isMask 区分掩码图与原图的上传失败
    void onUpLoadFileFailure(boolean isMask, int code, String msg);

    void onUpLoadedMaskImg(String taskId);

    void onUpLoadedOriginImg(String taskId);
}
