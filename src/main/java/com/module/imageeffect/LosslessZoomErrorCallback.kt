/*
 * Passes a failure's message, or its string form if there is none, through callbackExceptionDo to
 * the callback. A null throwable reports nothing.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

internal class LosslessZoomErrorCallback(
    private val callback: RequestCallback
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        (e?.message ?: e?.toString())?.let {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(it))
        }
    }
}
