package com.module.imageeffect

import kotlin.jvm.internal.Lambda

import com.module.imageeffect.callback.RequestCallback

class FrameInsertionResult7(
    private val callback: RequestCallback,
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        // A Throwable with a null message is reported by its string form, so the callback still sees the failure.
        it?.let { t -> t.message ?: t.toString() }?.let {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(it))
        }
    }
}
