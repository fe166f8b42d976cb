/*
 * Handles a picture-effect result: a non-null image sets progress to 100 and goes to
 * onTaskProcessSucceedBase64 only when non-empty; otherwise a message, if present, is reported as
 * failure through callbackExceptionDo.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataWithPictureEffects2

class OverexposureRepairResult1(private val callback: RequestCallback) : Function1<ResultDataWithPictureEffects2?, Unit> {
    override fun invoke(effects: ResultDataWithPictureEffects2?) {
        if (effects?.image != null) {
            callback.onProgress(100)
            if (effects.image!!.isNotEmpty())
                callback.onTaskProcessSucceedBase64(effects.image!!)
        } else if (effects?.message != null) {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(effects.message!!))
        }
    }
}
