/*
 * Reports a stream error to the callback only when it has a message and the task ID is still empty
 * or still active, so errors after a cancellation are dropped.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback

class ResultErrorHandler(
 private val tagTaskID:  Ref.ObjectRef<String>,
 private val callback: RequestCallback
) : (Throwable?) -> Unit {
    override fun invoke(exception: Throwable?) {
        exception?.message?.let { msg ->
            //如果当前taskID为空, 或者有效就直接回调
            if (tagTaskID.element.isEmpty() || ImageEffectModule.getReqTaskIdState(
                    tagTaskID.element
                )
            ) {
                // The raw message is passed through callbackExceptionDo before it reaches the
                // callback.
                callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(msg))
            }
        }
    }
}
