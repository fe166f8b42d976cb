package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

internal class Wav2lipErrorAction(
    private val callback: RequestCallback
) : Function1<Throwable?, Unit> {

    override fun invoke(p1: Throwable?) {
        // Errors without a message produce no failure callback.
        p1?.message?.let { callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(it)) }
    }
}
