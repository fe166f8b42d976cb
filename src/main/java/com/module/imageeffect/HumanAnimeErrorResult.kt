/*
 * Turns an error from the photo-to-figure request into a failure callback, passing the throwable's
 * message through callbackExceptionDo.
 */
package com.module.imageeffect

import com.module.imageeffect.ImageEffectModule.callbackExceptionDo
import com.module.imageeffect.callback.RequestCallback

/**
 *  真人照片做人形: 异常回调处理
 */
class HumanAnimeErrorResult(private val callback: RequestCallback)
    :  (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        // A null throwable, or one without a message, reports nothing to the callback.
        it?.message?.let {
            callback.onTaskProcessFailure(callbackExceptionDo(it))
        }
    }
}
