/*
 * Forwards a throwable's message, mapped by ImageEffectModule.callbackExceptionDo, to
 * onTaskProcessFailure; a null throwable or message sends nothing.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

class PortraitSegmentationResult4(
    private val callback: RequestCallback
) : Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        //异常回调
        it?.message?.apply {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(this))
        }
    }
}
