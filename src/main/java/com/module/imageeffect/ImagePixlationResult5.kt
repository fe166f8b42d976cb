/*
 * Handles each polled result. If it has a video URL, 100% progress is reported, then success or
 * failure depending on the URL check. Without a URL, progress rises by 5 per call while it is
 * below 90.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

class ImagePixlationResult5(private val callback: RequestCallback, private val progress: Ref.IntRef) :
    Function1<ResultDataOss?, Unit> {
    override fun invoke(oss: ResultDataOss?) {
        oss?.video_url?.let { url ->
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(url))
                callback.onTaskProcessSucceed(url)
            else
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
        } ?: {
            // For example, starting from 50, eight calls bring progress to 90. After that it stays
            // there.
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }()
    }
}
