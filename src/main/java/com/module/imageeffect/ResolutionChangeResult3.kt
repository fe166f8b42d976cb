/*
 * Handles each polled resolution-change result. A present video_url sends progress 100 and then
 * success or failure, depending on checkResultUrl. Otherwise progress rises by 5 per poll and is
 * capped at 90, so 85 becomes 90 and then stays there.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss

class ResolutionChangeResult3 constructor(
    private val callback: RequestCallback,
    private val progress: Ref.IntRef,
) : (ResultDataOss?) -> Unit {

    override fun invoke(oss: ResultDataOss?) {
        if (oss?.video_url != null) {
            callback.onProgress(100)

            if (ImageEffectModule.checkResultUrl(oss.video_url)) {
                callback.onTaskProcessSucceed(oss.video_url)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
            return
        }
        if (progress.element < 90) {
            progress.element += 5
            callback.onProgress(progress.element)
        }
    }
}
