/*
 * Reports an error's message as a task failure, only when no task ID is set yet or
 * getReqTaskIdState still holds for it; errors without a message are dropped.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import kotlin.jvm.internal.Ref

internal class AgeChanging2ImageErrorStep(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        e?.message?.let {
            if (tagTaskID.element.isEmpty() ||
                ImageEffectModule.getReqTaskIdState(tagTaskID.element)
            ) {
                callback.onTaskProcessFailure(it)
            }
        }
    }
}
