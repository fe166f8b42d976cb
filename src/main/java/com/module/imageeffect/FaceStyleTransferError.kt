package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

class FaceStyleTransferError(
    private val callback: RequestCallback
) : Function1<Throwable?, Unit> {

    override fun invoke(e: Throwable?) {
        // Does nothing when the error is null, so no failure callback fires then.
        e?.let { err ->
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(err.message ?: err.toString()))
        }
    }
}
