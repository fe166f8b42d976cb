/*
 * Reacts to each polled merge result. A video URL triggers 100% progress and then success or
 * failure according to ImageEffectModule.checkResultUrl. A result without one nudges the shared
 * simulated progress upward.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref.IntRef

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss

class DouPaiResult3(
    private val callback: RequestCallback,
    private val progress: IntRef
) : (ResultDataOss?) -> Unit {
    override fun invoke(oss: ResultDataOss?) {
        if (oss?.video_url != null) {  //成功
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(oss.video_url)) {
                callback.onTaskProcessSucceed(oss.video_url);
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!");
            }
        } else { //没有成功, 模拟进度
            // Adds 5 only while below 90, so the value never exceeds 90. For example, 85 becomes
            // 90 and then stays there until a URL arrives.
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }
}
