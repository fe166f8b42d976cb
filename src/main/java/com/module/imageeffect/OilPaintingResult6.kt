package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

class OilPaintingResult6(private val callback: RequestCallback) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        // Errors without a message are dropped, so the callback hears nothing for them.
        if (e?.message != null) {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(e.message!!))
        }
    }
}
