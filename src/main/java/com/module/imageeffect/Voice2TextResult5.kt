/*
 * Sends the throwable's message, passed through callbackExceptionDo, to the callback; nothing is
 * sent when the throwable or its message is null.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

class Voice2TextResult5(
    private val callback: RequestCallback,
) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        it?.message?.let { msg ->
            callback.onTaskProcessFailure(
                ImageEffectModule.callbackExceptionDo(
                    msg
                )
            )
        }
    }
}
