/*
 * Handles one polled frame-insertion result: a non-null video_url ends the task with progress 100
 * and either success or a fixed failure message, depending on ImageEffectModule.checkResultUrl,
 * while a missing result only advances the shared progress counter.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.util.RandomUntil

class FrameInsertionResult6(
    private val callback: RequestCallback,
    private val progress: Ref.IntRef
) : Lambda<Unit>(1), Function1<ResultDataOss?, Unit> {
    override fun invoke(it: ResultDataOss?) {
        if (it?.video_url != null) {
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(it.video_url)) {
                callback.onTaskProcessSucceed(it.video_url)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        } else {
            // Below 93 the counter grows by RandomUntil.getNum(3,7); from 93 upward it jumps
            // straight to 99, so 95 becomes 99.
            progress.element = if (progress.element < 93) progress.element + RandomUntil.getNum(3,7) else 99
            callback.onProgress(progress.element)
        }
    }
}
