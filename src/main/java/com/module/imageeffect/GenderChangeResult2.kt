package com.module.imageeffect

import kotlin.jvm.internal.Lambda

import com.module.imageeffect.callback.RequestCallback

class GenderChangeResult2(
    private val callback: RequestCallback,
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        // An error without a message is dropped; only non-null messages reach
        // onTaskProcessFailure.
        it?.message?.let { callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(it)) }
    }
}
