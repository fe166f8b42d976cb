package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

internal class IntelligencePoemErrorCallback(
    private val callback: RequestCallback
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // A throwable with a null message reports nothing to the callback.
        e?.message?.let {
            callback.onTaskProcessFailure(it)
        }
    }
}
