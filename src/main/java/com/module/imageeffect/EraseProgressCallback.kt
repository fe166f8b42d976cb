/*
 * Turns each polled result into progress or a final outcome for the callback, and keeps progress
 * in a shared IntRef so successive calls build on one another.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.util.RandomUntil

class EraseProgressCallback(private val callback: RequestCallback, private val progress: Ref.IntRef) :
    Function1<ResultDataEntity?, Unit> {
    override operator fun invoke(entity: ResultDataEntity?) {

        entity?.data?.videoUrl?.run {
            // Progress is completed before the URL is checked, so 100 is sent even when
            // checkResultUrl then rejects the URL.
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(entity!!.data!!.videoUrl)) {
                callback.onTaskProcessSucceed(entity!!.data!!.videoUrl)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        } ?: run {
            // Without a URL, the counter grows by a step from RandomUntil while it is below 93; at
            // 93 or more it is set to 99.
            if (progress.element < 93) {
                //随机进度
                progress.element += RandomUntil.getNum(3, 7)
            } else {
                progress.element = 99
            }
            callback.onProgress(progress.element)

        }
    }


}
