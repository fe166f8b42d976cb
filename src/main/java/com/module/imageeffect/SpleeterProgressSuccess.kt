/*
 * Handles each polled result: one carrying video_url ends the task at progress 100, then reports
 * success or failure depending on ImageEffectModule.checkResultUrl. A result without video_url
 * only advances the shared progress counter.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref
import com.module.imageeffect.callback.SpleeterRequestCallback
import com.module.imageeffect.entity.ResultDataOss

class SpleeterProgressSuccess(private val callback: SpleeterRequestCallback, private val progress: Ref.IntRef) :
    (ResultDataOss?) -> Unit {
    override fun invoke(oss: ResultDataOss?) {
        if (oss?.video_url != null) {
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(oss.video_url)) {
                // Success hands on the cover URL along with the video URL.
                callback.onTaskProcessSucceed(oss.video_url, oss.cover_url)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        } else {
            // Not finished yet: advance the progress in steps of 5, capped below 95
            if (progress.element < 90) {
                // From 85 this gives 90; at 90 or above nothing is reported, so progress holds
                // until the URL arrives.
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }

}
