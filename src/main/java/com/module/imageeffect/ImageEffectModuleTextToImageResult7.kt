/*
 * Reports a polling error to the callback once the error has a message. This happens while the tag
 * is still active or while isCancel is false.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef

class ImageEffectModuleTextToImageResult7 constructor(
    private val tagTaskID: ObjectRef<String>,
    private val isCancel: BooleanRef,
    private val callback: RequestCallback
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // A null throwable, or one with no message, is dropped silently.
        val error = e?.message ?: return
        if (ImageEffectModule.getReqTaskIdState(tagTaskID.element) || !isCancel.element) {
            callback.onTaskProcessFailure(error)
        }
    }

}
