/*
 * Forwards a throwable's message to the callback as a failure, after passing it through
 * ImageEffectModule.callbackExceptionDo.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

class DeWatermarkResult7(
    private val callback: RequestCallback
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // A null throwable, or one without a message, reports nothing.
        e?.message?.let {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(it))
        }
    }
}
