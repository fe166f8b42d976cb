/*
 * Error handler that turns a stream Throwable into a failure callback, reporting only errors that
 * carry a message.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref
import com.module.imageeffect.callback.RequestCallback

/**
 * 生成视频失败
 */
class CartoonFace2VideoResult5(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback
) : Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        it ?: return
        val message = it.message ?: return
        // An empty tag means no task ID has been assigned yet; otherwise report only while
        // getReqTaskIdState returns true for it.
        if (tagTaskID.element.isEmpty() || ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(message))
        }
    }
}
