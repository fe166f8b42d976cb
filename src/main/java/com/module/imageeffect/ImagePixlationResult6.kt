/*
 * Reports any non-null error to the callback as a task failure, using its message, or its string
 * form when the message is null.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

class ImagePixlationResult6(private val callback: RequestCallback) : Function1<Throwable?, Unit> {

    override fun invoke(it: Throwable?) {
        it?.let { t -> callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(t.message ?: t.toString())) }
    }
}
