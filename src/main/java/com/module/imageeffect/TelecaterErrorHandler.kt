/*
 * Turns an Rx error into a failure callback with the message mapped by
 * ImageEffectModule.callbackExceptionDo; a null throwable or null message produces no callback.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

class TelecaterErrorHandler(private val callback: RequestCallback): (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        if (e != null) {
            val message = e.message
            if (message != null) {
                callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(message))
            }
        }
    }

}
