package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

/**
 * Reports a failure whenever the throwable is non-null, using its string form when it has no
 * message. A null throwable is dropped with no callback.
 */
class ImageEffectModuleDynamicPhotoResultError constructor(
    private val callback: RequestCallback,
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        e?.run { (e.message ?: e.toString()).run { callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(this)) } }
    }
}
