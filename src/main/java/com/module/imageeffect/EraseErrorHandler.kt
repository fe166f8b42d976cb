package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

class EraseErrorHandler(private val callback: RequestCallback) : Function1<Throwable?, Unit> {
    override operator fun invoke(e: Throwable?) {
        // A throwable with no message is ignored and the callback is not notified.
        e?.message?.run {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(this))
        }
    }
}
