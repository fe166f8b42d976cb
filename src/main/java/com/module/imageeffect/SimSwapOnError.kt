/*
 * Passes a stream error's message through the module's exception helper and reports it to the
 * callback; a null error or a null message reports nothing.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

internal class SimSwapOnError(val callback: RequestCallback) : (Throwable?) -> Unit {
    override operator fun invoke(e:Throwable?) {
        e?.message?.let { callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(it)) }
    }
}
