/*
 * Passes an error's message through callbackExceptionDo to the callback; a throwable whose message
 * is null reports nothing.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

class GenderErrorHandler(private val callback: RequestCallback) : Function1<Throwable?, Unit> {
    override operator fun invoke(e: Throwable?) {
        e?.message?.run {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(this))
        }
    }


}
