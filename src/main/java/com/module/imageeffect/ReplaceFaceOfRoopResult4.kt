/*
 * Reports a stream error through the callback, after passing its message through
 * callbackExceptionDo; an error without a message is dropped.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import kotlin.jvm.internal.Ref

class ReplaceFaceOfRoopResult4: Function1<Throwable?, Unit>{

    private var callback : RequestCallback

    private var tagTaskID = Ref.ObjectRef<String>()

    constructor(tagTaskID: Ref.ObjectRef<String> , callback: RequestCallback){
        this.tagTaskID = tagTaskID
        this.callback = callback
    }


    override operator fun invoke(it : Throwable?) {
        val failureMessage = it?.message
        if (failureMessage != null) {
            // An empty tag means no task ID was registered yet, so the error is always reported;
            // otherwise it is reported only while the tag is still active.
            if (tagTaskID.element.isEmpty() || ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
                callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(failureMessage))
            }
        }
    }
}
