/*
 * Maps each polled result to callback events: when a videoUrl is present, it sends 100 and then
 * success or failure according to checkResultUrl; otherwise it advances the shared counter.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataEntity

class GenderProgressCallback(private val callback: RequestCallback, private val progress: Ref.IntRef) :
    Function1<ResultDataEntity?, Unit> {
    override operator fun invoke(entity: ResultDataEntity?) {
        entity?.data?.videoUrl?.run {
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(entity!!.data!!.videoUrl)) {
                callback.onTaskProcessSucceed(entity!!.data!!.videoUrl)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        } ?: run {
            // The counter rises in steps of 5 until it reaches 90; after that, empty polls send no
            // progress at all.
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }

}
