/*
 * Turns each polled result into progress while getReqTaskIdState holds for the task: a video_url
 * gives 100, then success or failure by checkResultUrl.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

internal class AgeChanging2ImageProgressStep(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
    private val progress: Ref.IntRef
) : (ResultDataOss?) -> Unit {
    override fun invoke(oss: ResultDataOss?) {
        if (ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            val url = oss?.video_url
            if (url != null) {
                callback.onProgress(100)
                if (ImageEffectModule.checkResultUrl(url)) {
                    callback.onTaskProcessSucceed(url)
                } else {
                    callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
                }
            } else if (progress.element < 90) {
                progress.element = progress.element + 5
                callback.onProgress(progress.element)
            }
        }
    }
}
