package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback

class PhotoColoringAsyncResult3(
    val tagTaskID: Ref.ObjectRef<String>,
    val callback: RequestCallback
) : (Throwable?) -> Unit {
    /**
     * Error handler for the coloring stream; messageless errors are ignored.
     */
    override fun invoke(it: Throwable?) {
        it?.message?.let {
            // Report only if no task was started yet or the task is still active
            if (tagTaskID.element.isEmpty() || ImageEffectModule.getReqTaskIdState(
                            tagTaskID.element
                    )
            )
                callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(it))
        }
    }

}
