package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback

class PhotoClearAsyncResult6(
    val tagTaskID: Ref.ObjectRef<String>,
    val callback: RequestCallback
) : (Throwable?) -> Unit {
    /**
     * A null throwable or one without a message reports nothing.
     */
    override fun invoke(it: Throwable?) {
        it?.message?.let {
            // Report only if no task was started yet or the task is still active
            if (tagTaskID.element.isEmpty() || ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
                callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(it))
            }
        }
    }
}
