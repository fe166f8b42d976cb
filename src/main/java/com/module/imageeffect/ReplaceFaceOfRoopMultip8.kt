/*
 * Handles each polled face-replace result: it drops results once the tag is no longer tracked,
 * finishes on a video URL, and otherwise moves progress forward.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss

class ReplaceFaceOfRoopMultip8 constructor(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
    private val progress: Ref.IntRef,
) : (ResultDataOss?) -> Unit {

    override fun invoke(oss: ResultDataOss?) {
        val isCurrentTaskID = ImageEffectModule.getReqTaskIdState(tagTaskID.element)

        if (!isCurrentTaskID) {
            return
        }

        if (oss?.video_url != null) {
            callback.onProgress(100)

            // Progress 100 is sent before the URL check, so a rejected URL still shows full
            // progress before the failure.
            if (ImageEffectModule.checkResultUrl(oss.video_url)) {
                callback.onTaskProcessSucceed(oss.video_url)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
            return
        }

        // With no URL yet, progress rises by 5 per poll and stops at 90, so starting from 35 it
        // reaches 90 after 11 polls.
        if (progress.element < 90) {
            progress.element += 5
            callback.onProgress(progress.element)
        }
    }
}
