/*
 * Handles each polled result of a face style task: once video_url is present it reports 100, then
 * success or failure by the URL check; until then progress creeps upward.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

/**
 * @note 人脸特效
 */
class FaceStyleTransferProgress(
    private val callback: RequestCallback,
    private val progress: Ref.IntRef
) : Function1<ResultDataOss?, Unit> {

    override fun invoke(oss: ResultDataOss?) {
        if (oss?.video_url != null) {
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(oss.video_url)) {
                callback.onTaskProcessSucceed(oss.video_url)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
            return
        }
        // Progress grows in steps of 5 while below 90, so 85 becomes 90 and later polls leave it
        // unchanged.
        if (progress.element < 90) {
            progress.element += 5
            callback.onProgress(progress.element)
        }
    }
}
