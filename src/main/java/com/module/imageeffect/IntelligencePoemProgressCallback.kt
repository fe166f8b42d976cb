/*
 * Reports each polled result to the callback. A present video URL ends the task at progress 100;
 * otherwise progress creeps upward.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

internal class IntelligencePoemProgressCallback(
    private val callback: RequestCallback,
    private val progress: Ref.IntRef
) : (ResultDataOss?) -> Unit {
    override fun invoke(oss: ResultDataOss?) {
        oss?.video_url?.let {
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(it)) {
                callback.onTaskProcessSucceed(it)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        } ?: let {
            // Adds 4 while below 94, then pins at 99, so 90 becomes 94, 94 becomes 99, and 100 is
            // left for a real result.
            progress.element = if (progress.element < 94) progress.element + 4 else 99
            callback.onProgress(progress.element)
        }
    }
}
