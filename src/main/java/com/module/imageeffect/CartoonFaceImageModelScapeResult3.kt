/*
 * Handles each poll result while the task is still active. A video URL sets 100% and ends in
 * success or, if checkResultUrl rejects it, failure; otherwise progress creeps upward.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss

/**
 * 处理轮询结果
 */
class CartoonFaceImageModelScapeResult3(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
    private val progress: Ref.IntRef
) : Function1<ResultDataOss?, Unit> {
    override fun invoke(it: ResultDataOss?) {
        if (ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            if (it?.video_url != null) {
                callback.onProgress(100)
                if (ImageEffectModule.checkResultUrl(it.video_url)) {
                    callback.onTaskProcessSucceed(it.video_url)
                } else {
                    callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
                }
            } else {
                // Progress rises in steps of 5 up to 90, e.g. 35, 40 … 90. Progress then holds at
                // 90 until a URL arrives.
                if (progress.element < 90) {
                    progress.element += 5
                    callback.onProgress(progress.element)
                }
            }
        }
    }
}
