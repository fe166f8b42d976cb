/*
 * Reports a photo-coloring error to the callback after passing its message through
 * ImageEffectModule.callbackExceptionDo.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

import kotlin.jvm.internal.Ref

class PhotoColoringResult6(private val tagTaskID: Ref.ObjectRef<String>, private val callback: RequestCallback) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        throwable?.message?.run {
            // An empty tag is always reported, and a non-empty tag only when its state is true. A
            // null throwable or a null message produces no callback.
            if(tagTaskID.element.isEmpty() || ImageEffectModule.getReqTaskIdState(tagTaskID.element)){
                callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(this))
            }
        }
    }

}
