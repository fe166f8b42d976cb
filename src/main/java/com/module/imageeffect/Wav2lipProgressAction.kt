/*
 * Handles each polled result. A video URL ends the task with progress 100 and then a success or
 * failure callback; otherwise the shared progress counter creeps upward.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

internal class Wav2lipProgressAction(
    private val callback: RequestCallback,
    private val progress: Ref.IntRef
) : Function1<ResultDataOss?, Unit> {

    override fun invoke(result: ResultDataOss?) {
        if (result?.video_url != null) {
            // Progress 100 is sent before the URL check, so it appears even when the result is
            // then rejected.
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(result.video_url)) {
                callback.onTaskProcessSucceed(result.video_url)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        } else {
            // Each empty poll adds 5 and stops at 90. For example, 85 becomes 90 and then stays
            // there, so only a real result reaches 100.
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }
}
