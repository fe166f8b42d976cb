/*
 * Reports a stream error of the gender-change task as a failure, unless the error has no message
 * or the tagged id is non-empty and getReqTaskIdState no longer accepts it.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback

class GenderChanging2ImageResult4(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        val message = it?.message
        if (message != null) {
            // 如果id已经被清除, 结果返回callback
            if (tagTaskID.element.isEmpty() || ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
                callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(message))
            }
        }
    }
}
