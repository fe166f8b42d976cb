/*
 * Error handler for the gender-to-video chain that passes a throwable's message through
 * callbackExceptionDo and reports it with onTaskProcessFailure.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import kotlin.jvm.internal.Ref

internal class GenderChanging2VideoFailure(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        throwable?.message?.apply {
            // An empty tag ID (nothing registered yet) is always reported; otherwise it is
            // reported only while getReqTaskIdState holds for it, and throwables without a message
            // are dropped.
            if (tagTaskID.element.isEmpty() || ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
                callback.onTaskProcessFailure(
                    ImageEffectModule.callbackExceptionDo(this)
                )
            }
        }
    }
}
