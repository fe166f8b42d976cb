/*
 * Handles each emitted result by reporting either a final URL or creeping progress to the
 * callback.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

internal class Text2VoiceResult4(
    val callback: RequestCallback,
    val progress: Ref.IntRef
) : Function1<ResultDataOss?, Unit> {

    override fun invoke(oss: ResultDataOss?) {
        // A null result, or one without a URL, counts as not ready yet.
        if (oss?.video_url != null) {
            callback.onProgress(100)
            // Progress reaches 100 before the URL is checked, so a failure report can follow a
            // full bar.
            if (ImageEffectModule.checkResultUrl(oss.video_url)) {
                callback.onTaskProcessSucceed(oss.video_url)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        } else {
            // Capped at 90: from 85 one step gives 90, and later calls add nothing and send no
            // callback.
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }
}
