/*
 * Handles each polled result: one with video_url reports progress 100, then success or failure
 * depending on ImageEffectModule.checkResultUrl. A result without it only advances the shared
 * progress counter.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss

class TelecaterProgressSuccess(private val callback: RequestCallback, private val progress: Ref.IntRef) :
    (ResultDataOss?) -> Unit {
    override fun invoke(oss: ResultDataOss?) {
        if (oss?.video_url != null) {
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(oss.video_url)) {
                // Only the video URL is passed on; this callback takes no cover URL.
                callback.onTaskProcessSucceed(oss.video_url)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        } else {
            // Not finished yet: advance the progress in steps of 5, capped below 95
            if (progress.element < 90) {
                // From 85 this becomes 90; at 90 or higher no further progress is sent until the
                // result arrives.
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }

}
