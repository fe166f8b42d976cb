package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

internal class IntelligencePoemErrorCallback(
    private val callback: RequestCallback
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // A throwable with a null message is reported by its string form.
        e?.let {
            callback.onTaskProcessFailure(it.message ?: it.toString())
        }
    }
}
