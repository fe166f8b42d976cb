package com.module.imageeffect

import com.module.imageeffect.ImageEffectModule.callbackExceptionDo
import com.module.imageeffect.callback.RequestCallback

internal class ImageTxtDiscernError(private val callback: RequestCallback) :
    (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        // A throwable with a null message is reported to the callback using its string
        // form.
        (e?.message ?: e?.toString())?.let { message ->
            callback.onTaskProcessFailure(callbackExceptionDo(message))
        }
    }
}
