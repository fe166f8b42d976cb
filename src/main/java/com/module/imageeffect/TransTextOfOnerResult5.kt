/*
 * Turns a failure into a message for the callback: the message is passed through
 * callbackExceptionDo first.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

class TransTextOfOnerResult5 (
    private val callback: RequestCallback,
) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        // A null throwable, or one with no message, reports nothing.
        it?.message?.let { msg ->
            callback.onTaskProcessFailure(
                ImageEffectModule.callbackExceptionDo(
                    msg
                )
            )
        }
    }
}
