/*
 * Delivers the noise reduction result. A returned image string gives progress 100 and is passed to
 * onTaskProcessSucceedBase64. Otherwise, the response message is passed through
 * callbackExceptionDo and becomes the failure.
 */
package com.module.imageeffect

import com.module.imageeffect.ImageEffectModule.callbackExceptionDo
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataWithPictureEffects2

/**
 * 去噪回调
 */
class NoiseReductionResult(private val callback: RequestCallback):
    (ResultDataWithPictureEffects2?) -> Unit {
    override fun invoke(it: ResultDataWithPictureEffects2?) {
            if (it?.image != null){
                callback.onProgress(100)
                callback.onTaskProcessSucceedBase64(it?.image!!)
            }else{
                // A null result, or one with neither image nor message, triggers no callback.
                it?.message?.let {it1->
                    callback.onTaskProcessFailure(callbackExceptionDo(it1))
                }

            }
    }
}
