/*
 * Reports a stream error to the callback as a failure message; an error without a message reports
 * nothing.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

internal class Text2VoiceResult5(
    val callback: RequestCallback
) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        e?.message?.apply {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(this))
        }
    }

}
