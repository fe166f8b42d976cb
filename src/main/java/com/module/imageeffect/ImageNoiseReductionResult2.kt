/*
 * Passes the error message of a failed request to the callback as a task failure; a null error or
 * message is ignored.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

class ImageNoiseReductionResult2(private val callback: RequestCallback) :
    Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        it?.message?.let { err -> callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(err)) }
    }
}
