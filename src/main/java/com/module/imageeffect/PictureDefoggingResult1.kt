/*
 * Delivers a defogging response: a non-null image gets progress 100 and then
 * onTaskProcessSucceedBase64.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataWithPictureEffects2

class PictureDefoggingResult1(private val callback: RequestCallback) : (ResultDataWithPictureEffects2?) -> Unit {

    override fun invoke(effects: ResultDataWithPictureEffects2?) {
        if (effects?.image != null) {
            callback.onProgress(100)
            callback.onTaskProcessSucceedBase64(effects?.image!!)
        } else{
            // With no image, the message goes through callbackExceptionDo to onTaskProcessFailure.
            // A null response or null message produces no callback at all.
            effects?.message?.let { message ->
                callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(message))
            }
        }
    }
}
