/*
 * Handles a single coloring reply. An image string is reported as a base64 success at 100
 * progress, and otherwise its message becomes a failure. A null reply, or one without a message,
 * reports nothing.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataWithPictureEffects2

import io.reactivex.functions.Consumer

class PhotoColoringResult1(
        val callback: RequestCallback
) : Consumer<ResultDataWithPictureEffects2> {
    override fun accept(t: ResultDataWithPictureEffects2?) {
        if (t?.image != null) {
            callback.onProgress(100)
            callback.onTaskProcessSucceedBase64(t?.image!!)
        } else {
            t?.message?.let {
                callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(it))
            }
        }
    }

}
