/*
 * Turns each polled result into final success or failure, or into a progress step while no
 * video_url exists yet.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref.IntRef

class ImageEffectModuleTransTextOfOnerResult4 constructor(
    private val callback: RequestCallback,
    private val progress: IntRef
) : (ResultDataOss?) -> Unit {
    override fun invoke(oss: ResultDataOss?) {
        val url = oss?.video_url
        if (url != null) {
            callback.onProgress(100)
            // A URL that fails ImageEffectModule.checkResultUrl is still reported as failure,
            // after progress has already reached 100.
            if (ImageEffectModule.checkResultUrl(url)) {
                callback.onTaskProcessSucceed(url)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        } else {
            // Progress rises by 4 while it is below 94, then jumps to 99. From 90 it goes 94, then
            // 99; from 93 it goes 97, then 99.
            progress.element = if (progress.element < 94) progress.element + 4 else 99
            callback.onProgress(progress.element)
        }
    }

}
