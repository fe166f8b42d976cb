/*
 * Reports any AI draw error to the callback, passing the exception message, or the text "failure"
 * when the message is null.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestAiDrawResultCallback

class AiDrawFailureHandler(
    private val callback: RequestAiDrawResultCallback
) : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        callback.onRequestFailure(if (exception.message != null) exception.message!! else "failure")
    }
}
