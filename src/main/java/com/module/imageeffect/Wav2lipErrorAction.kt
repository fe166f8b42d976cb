/*
 * Turns a stream error into a task-failure callback.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

internal class Wav2lipErrorAction(
    private val callback: RequestCallback
) : Function1<Throwable?, Unit> {

    override fun invoke(error: Throwable?) {
        // A null error or a null message is silently ignored, so no failure is reported.
        error?.message?.let { callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(it)) }
    }
}
