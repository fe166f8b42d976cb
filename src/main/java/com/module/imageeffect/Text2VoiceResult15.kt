/*
 * Turns a stream error into a callback failure using the message processed by callbackExceptionDo.
 * A null error or a null message is silently skipped.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

/**
 * Forwards the error message to the callback.
 */
private class Text2VoiceResult15(private val callback: RequestCallback) : Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        it?.message?.let { message ->
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(message))
        }
    }

}
