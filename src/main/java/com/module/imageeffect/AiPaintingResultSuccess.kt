/*
 * Handles each result emitted by polling while the task tag is still registered. A result with a
 * video_url sets progress to 100, then succeeds or fails depending on checkResultUrl. Any other
 * result only advances the shared progress.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

internal class AiPaintingResultSuccess(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
    private val progress: Ref.IntRef
) : (ResultDataOss?) -> Unit {
    override fun invoke(result: ResultDataOss?) {
        // Results that arrive after the tag is no longer registered are ignored entirely.
        if (ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            if (result != null && result.video_url != null) {
                callback.onProgress(100)
                if (ImageEffectModule.checkResultUrl(result.video_url)) {
                    callback.onTaskProcessSucceed(result.video_url)
                } else {
                    callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
                }
            } else {
                // Progress grows by 3 while below 96 and then stays at 99. For example, 94 becomes
                // 97 and then 99.
                progress.element = if (progress.element < 96) progress.element + 3 else 99
                callback.onProgress(progress.element)
            }
        }
    }
}
