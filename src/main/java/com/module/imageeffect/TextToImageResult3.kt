/*
 * Handles each polled result, and only while the task's tag is still tracked. Until a video URL
 * arrives, it raises progress in steps of 3, capped at 99. Once the URL arrives, it reports 100
 * and then success or failure according to the URL check.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

class TextToImageResult3(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
    private val progress: Ref.IntRef,
) : Function1<ResultDataOss?, Unit> {
    override fun invoke(it: ResultDataOss?) {
        if (ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            if (it?.video_url == null) {
                // Starting from 8, progress goes 11, 14 and so on up to 95, then 98, then stays at
                // 99.
                progress.element = if (progress.element < 96) {
                    progress.element + 3
                } else {
                    99
                }
                callback.onProgress(progress.element)
            } else {
                callback.onProgress(100)
                if (ImageEffectModule.checkResultUrl(it.video_url)) {
                    callback.onTaskProcessSucceed(it.video_url)
                } else {
                    callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
                }
            }
        }
    }
}
