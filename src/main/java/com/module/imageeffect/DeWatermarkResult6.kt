/*
 * Handles each polled result. A result carrying a video URL reports 100% and then success or
 * failure, depending on ImageEffectModule.checkResultUrl. Any other result advances a simulated
 * progress counter held in the shared IntRef.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref.IntRef

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss

class DeWatermarkResult6(
    private val callback: RequestCallback,
    private val progress: IntRef
)  : (ResultDataOss?) -> Unit {
    override fun invoke(oss: ResultDataOss?) {
        if (oss?.video_url != null) {  //成功
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(oss.video_url)) {
                callback.onTaskProcessSucceed(oss.video_url);
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!");
            }
        } else { //没有成功, 模拟进度
            // Progress rises by 5 per result without a URL and stops once it reaches 90. For
            // example, starting from 20 it takes 14 such results to reach 90, so 100 comes only
            // with a real URL.
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }
}
