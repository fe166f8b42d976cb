/*
 * Handles each result that reaches the subscriber, but only while the task tag is still
 * registered: a video URL finishes the task as success or failure, and a missing one advances the
 * progress.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss

import kotlin.jvm.internal.Ref

class AiPaintingForParmResult5(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
    private  val progress: Ref.IntRef
) : (ResultDataOss?) -> Unit {
    override fun invoke(result: ResultDataOss?) {
        if (ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            result?.video_url?.let {
                callback.onProgress(100)
                // Progress 100 is reported before the URL check, so a failure report still follows
                // a full bar.
                if (ImageEffectModule.checkResultUrl(it)) {
                    callback.onTaskProcessSucceed(it)
                } else {
                    callback.onTaskProcessFailure(
                        "返回数据异常, 请更换音频再试!"
                    )
                }
            } ?: run {
                // no result yet: move the progress on, capped at 99
                progress.element = if (progress.element < 96)
                    // For example, 95 becomes 98, while 96 and above go straight to 99.
                    progress.element + 3 else 99
                callback.onProgress(progress.element)
            }
        }
    }
}
