/*
 * Handles each polled result while the tagged task is still active. A result with a videoUrl ends
 * with progress 100 and then success or failure, depending on checkResultUrl. Any other result
 * advances the shared progress counter.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataEntity
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ContorlNetOrigResult5(
    @JvmField val tagTaskID: Ref.ObjectRef<String>,
    @JvmField val callback: RequestCallback,
    @JvmField val progress: Ref.IntRef
) : Lambda<Unit>(1), Function1<ResultDataEntity?, Unit> {
    override fun invoke(entity: ResultDataEntity?) {
        // Results that arrive after the tag's state turns false are dropped without a callback.
        if (ImageEffectModule.getReqTaskIdState(tagTaskID.element!!)) {
            if (entity?.data?.videoUrl != null) {
                callback.onProgress(100)
                if (ImageEffectModule.checkResultUrl(entity.data!!.videoUrl)) {
                    callback.onTaskProcessSucceed(entity.data!!.videoUrl)
                } else {
                    callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
                }
            } else {
                // Advance by 3 while below 96, then hold at 99 until the result arrives
                progress.element = if (progress.element < 96) progress.element + 3 else 99
                callback.onProgress(progress.element)
            }
        }
    }
}
