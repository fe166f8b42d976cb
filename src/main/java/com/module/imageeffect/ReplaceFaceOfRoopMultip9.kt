/*
 * Passes a stream error's message through callbackExceptionDo to the failure callback, but only if
 * the tag is empty or getReqTaskIdState still reports it as tracked.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback

class ReplaceFaceOfRoopMultip9 constructor(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        e?.message?.let {
            if (tagTaskID.element.isEmpty() || ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
                callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(it))
            }
        }
    }
}
