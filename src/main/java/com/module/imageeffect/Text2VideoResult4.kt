/*
 * Handles each polled video result. A present video url ends the task: progress jumps to 100, then
 * success or failure is reported depending on the url check. A result without a url only moves
 * progress forward.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataEntity
import kotlin.jvm.internal.Ref

/**
 * Reports the polling progress and, once present, the resulting video url.
 */
private class Text2VideoResult4(private val callback: RequestCallback, private val progress: Ref.IntRef) :
    Function1<ResultDataEntity?, Unit> {
    override fun invoke(entity: ResultDataEntity?) {
        if (null != entity?.data?.videoUrl) {
            callback.onProgress(100)
            // A url that fails checkResultUrl is reported as a failure with a fixed message, never
            // as a success.
            if (ImageEffectModule.checkResultUrl(entity.data?.videoUrl ?: "")) {
                callback.onTaskProcessSucceed(entity.data?.videoUrl)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        } else {
            // Progress adds 5 only while below 90, so from 30 it climbs 35, 40 … 90 and then holds
            // until a url arrives.
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }

}
