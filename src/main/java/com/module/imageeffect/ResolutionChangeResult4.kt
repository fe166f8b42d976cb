/*
 * Forwards a stream error's message, transformed by callbackExceptionDo, to the failure callback;
 * an error without a message is dropped.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

class ResolutionChangeResult4 constructor(
    private val callback: RequestCallback,
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        e?.message?.let {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(it))
        }
    }
}
