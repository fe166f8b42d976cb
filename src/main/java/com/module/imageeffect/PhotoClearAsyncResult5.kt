/*
 * Handles each polled result of a photo-clearing task. A result with video_url ends the task
 * through the callback, and an empty result raises the shared progress. Nothing is reported once
 * the tag is no longer active.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss

class PhotoClearAsyncResult5(
    val tagTaskID: Ref.ObjectRef<String>,
    val callback: RequestCallback,
    val progress: Ref.IntRef
) : (ResultDataOss?) -> Unit {
    override fun invoke(t: ResultDataOss?) {
        if (ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            if (t?.video_url != null) {
                callback.onProgress(100)
                if (ImageEffectModule.checkResultUrl(t.video_url)) {
                    callback.onTaskProcessSucceed(t.video_url!!)
                } else {
                    callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
                }
            } else {
                // No result yet: step the progress, but stay below 90
                if (progress.element < 90) {
                    // Checked before adding, so from 20 it climbs 25, 30 … and stops at exactly
                    // 90.
                    progress.element += 5
                    callback.onProgress(progress.element)
                }
            }
        }
    }
}
