package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

/**
 * 异常处理
 */
internal class FaceReplacementResult8(val callback: RequestCallback) :
    (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        // A Throwable with a null message is reported by its description.
        (it?.message ?: it?.toString())?.let {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(it))
        }
    }
}
