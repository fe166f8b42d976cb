/*
 * Maps a translation error through ImageEffectModule.callbackExceptionDo and reports it as a
 * failure.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

class ImageEffectModuleTransTextOfBaidu3 constructor(
    private val callback: RequestCallback
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // Nothing is reported when the throwable or its message is null.
        val error = e?.message ?: return
        callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(error))
    }

}
