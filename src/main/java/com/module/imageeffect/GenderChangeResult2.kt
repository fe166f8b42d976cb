package com.module.imageeffect

import kotlin.jvm.internal.Lambda

import com.module.imageeffect.callback.RequestCallback

class GenderChangeResult2(
    private val callback: RequestCallback,
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        // Any error reaches onTaskProcessFailure; an error without a message
        // is described by its string form.
        it?.let { t -> callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(t.message ?: t.toString())) }
    }
}
