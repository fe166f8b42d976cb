/*
 * Sends the throwable's message, transformed by callbackExceptionDo, to onTaskProcessFailure;
 * nothing is sent when either is null.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

class ReplaceFaceOfMultifaceResult7(
    private val callback: RequestCallback
) : Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        //异常回调
        it?.message?.apply {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(this))
        }
    }
}
