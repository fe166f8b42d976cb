package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

class OilPaintingResult6(private val callback: RequestCallback) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        // Errors without a message are reported with the throwable's description instead.
        if (e != null) {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(e.message ?: e.toString()))
        }
    }
}
