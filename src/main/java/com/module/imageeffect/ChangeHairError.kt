/*
 * Error consumer for the hair-change chain that turns an error message into a task-failure
 * callback.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import kotlin.jvm.internal.Ref

class ChangeHairError(taskID: Ref.ObjectRef<String>,
                      callback: RequestCallback) : (Throwable?) -> Unit{


    private val tagTaskID = taskID

    private val callback = callback

    override fun invoke(error: Throwable?) {
        error?.let {
            it.message?.let { message ->
                if(tagTaskID.element.isEmpty() || ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
                    callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(message))
                }
            }
        }
    }
}
