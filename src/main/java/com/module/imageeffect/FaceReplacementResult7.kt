/*
 * Delivers a polling result to the callback. A result with a video URL reports 100, then success
 * or failure depending on the module's URL check. A null result, or one without a URL, advances
 * the progress value instead.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss

/**
 * 返回结果
 */
internal class FaceReplacementResult7(
    val callback: RequestCallback,
    val progress: Ref.IntRef,
) : (ResultDataOss?) -> Unit {
    override fun invoke(oss: ResultDataOss?) {
        oss?.video_url?.let { videoUrl ->
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(videoUrl)) {
                callback.onTaskProcessSucceed(videoUrl)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        } ?: kotlin.run {
            // For example, starting from 60 it reports 65, 70 and so on up to 90, then stays
            // there.
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }

    }

}
