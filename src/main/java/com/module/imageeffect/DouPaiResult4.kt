/*
 * Reports a stream error to the callback as a failure, using the message mapped by
 * ImageEffectModule.callbackExceptionDo.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

class DouPaiResult4(
    private val callback: RequestCallback
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // Nothing is reported when the throwable or its message is null.
        e?.message?.let {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(it))
        }
    }
}
