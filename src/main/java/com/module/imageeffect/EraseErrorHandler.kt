package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

class EraseErrorHandler(private val callback: RequestCallback) : Function1<Throwable?, Unit> {
    override operator fun invoke(e: Throwable?) {
        // A throwable with no message is reported by its string form, so the callback still hears
        // of it.
        e?.let { t -> t.message ?: t.toString() }?.run {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(this))
        }
    }
}
