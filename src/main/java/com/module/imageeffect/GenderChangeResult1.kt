/*
 * Turns a gender-change response into a final callback: an image_url that passes
 * ImageEffectModule.checkResultUrl succeeds after progress 100, one that fails it reports a fixed
 * failure, and a response without image_url reports its message, if any.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Lambda

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataWithPictureEffects

class GenderChangeResult1(
    private val callback: RequestCallback,
) : Lambda<Unit>(1), Function1<ResultDataWithPictureEffects?, Unit> {
    override fun invoke(it: ResultDataWithPictureEffects?) {
        if (it?.image_url != null){
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(it.image_url)){
                callback.onTaskProcessSucceed(it.image_url)
            }else{
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        }else{
            // A null response, or one with neither image_url nor message, produces no callback at
            // all.
            it?.message?.let { callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(it)) }
        }
    }
}
