package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

/**
 * Reports a failure only when the throwable and its message are both non-null. Anything else is
 * dropped with no callback.
 */
class ImageEffectModuleDynamicPhotoResultError constructor(
    private val callback: RequestCallback,
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        e?.run { e.message?.run { callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(this)) } }
    }
}
