/*
 * Turns an Rx error into a failure callback, passing the throwable's message through
 * ImageEffectModule.callbackExceptionDo; a null throwable or one with no message reports nothing.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.SpleeterRequestCallback

class SpleeterErrorHandler(private val callback: SpleeterRequestCallback): (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        if (e != null) {
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(message))
            }
        }
    }

}
