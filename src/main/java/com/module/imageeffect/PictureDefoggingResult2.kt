/*
 * Passes a defogging error's message through callbackExceptionDo to onTaskProcessFailure, and does
 * nothing for a null throwable or message.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

class PictureDefoggingResult2(private val callback: RequestCallback) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        throwable?.message?.run {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(this))
        }
    }
}
