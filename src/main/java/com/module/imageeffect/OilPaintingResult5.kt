/*
 * Handles each polled result: one carrying video_url ends the task with progress 100, then success
 * or failure depending on checkResultUrl, while any other result moves the shared progress
 * forward.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

class OilPaintingResult5(private val callback: RequestCallback, private val progress: Ref.IntRef) : Function1<ResultDataOss?, Unit> {
    override fun invoke(oss: ResultDataOss?) {

        if (oss?.video_url != null) {
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(oss.video_url)) {
                callback.onTaskProcessSucceed(oss.video_url)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        } else {
            var value: Int = progress.element
            // Adds 5 per call and stops at 90, so 85 becomes 90 and 90 stays.
            if (value < 90) {
                progress.element = (value + 5).also { value = it }
                callback.onProgress(value)
            }
        }
    }
}
