/*
 * Handles each polled result. A present video URL ends the task as a success or a failure;
 * otherwise the shared progress value creeps upward.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

internal class SimSwapOnResult(val callback: RequestCallback, val progress: Ref.IntRef) : (ResultDataOss?) -> Unit {
    override fun invoke(oss:ResultDataOss?) {
        if (oss?.video_url != null) {
            callback.onProgress(100)
            // Progress 100 is sent before this check, so a failure report can follow it.
            if (ImageEffectModule.checkResultUrl(oss.video_url)) {
                callback.onTaskProcessSucceed(oss.video_url)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        } else if (progress.element < 90) {
            progress.element += 5
            callback.onProgress(progress.element)
        }
    }
}
