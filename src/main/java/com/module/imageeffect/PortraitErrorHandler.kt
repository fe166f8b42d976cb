/*
 * Forwards a throwable's message, converted by callbackExceptionDo, to onTaskProcessFailure; a
 * null throwable or message reports nothing.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

class PortraitErrorHandler(private val callback: RequestCallback) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        e?.message?.let { callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(it)) }
    }
}
