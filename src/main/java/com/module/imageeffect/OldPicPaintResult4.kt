/*
 * Reports an error to the callback only when it has a message and either the tag is still empty or
 * getReqTaskIdState is true for it.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import kotlin.jvm.internal.Ref

class OldPicPaintResult4(private val tagTaskID: Ref.ObjectRef<String>, private val callback: RequestCallback) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        if (e?.message != null) {
            if (tagTaskID.element.isEmpty() || ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
                callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(e.message!!))
            }
        }
    }
}
