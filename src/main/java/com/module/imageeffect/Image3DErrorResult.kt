/*
 * Reports a failed photo-to-figure chain by passing the throwable's message through
 * callbackExceptionDo; errors without a message are dropped.
 */
package com.module.imageeffect

import com.module.imageeffect.ImageEffectModule.callbackExceptionDo
import com.module.imageeffect.callback.RequestCallback

class Image3DErrorResult(private val callback: RequestCallback)
    :  (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        it?.message?.let {
            callback.onTaskProcessFailure(callbackExceptionDo(it))
        }
    }
}
