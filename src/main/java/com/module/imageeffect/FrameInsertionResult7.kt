package com.module.imageeffect

import kotlin.jvm.internal.Lambda

import com.module.imageeffect.callback.RequestCallback

class FrameInsertionResult7(
    private val callback: RequestCallback,
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        // A Throwable with a null message reports nothing, so the callback sees no failure for it.
        it?.message?.let {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(it))
        }
    }
}
