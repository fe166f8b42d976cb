/*
 * Error consumer that turns a throwable's message into a failure callback. A throwable without a
 * message is dropped.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

import io.reactivex.functions.Consumer

class PhotoColoringResult2(
    val callback: RequestCallback
) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t?.message?.let {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(it))
        }
    }
}
