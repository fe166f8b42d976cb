/*
 * Turns each polled result into progress callbacks. With no video URL, progress rises by 5 up to a
 * cap. With a URL, it reports 100 and then success or failure.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss

class ImageEffectModuleDynamicPhotoResultProgress constructor(
    private val callback: RequestCallback,
    private val progress: Ref.IntRef
) : (ResultDataOss?) -> Unit {

    override fun invoke(oss: ResultDataOss?) {
        when {
            oss == null || oss.video_url == null -> {
                // Example: from 20 the steps go 25, 30, … 90. After that no more progress is sent
                // until a URL arrives.
                if (progress.element < 90) {
                    progress.element = progress.element + 5
                    callback.onProgress(progress.element)
                }
            }
            else -> {
                // 100 is sent before the URL check, so the failure path also reports 100 first.
                callback.onProgress(100)
                when {
                    ImageEffectModule.checkResultUrl(oss.video_url) -> callback.onTaskProcessSucceed(oss.video_url)
                    else -> callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
                }
            }
        }
    }
}
