/*
 * Error handler for the image task. It ignores throwables without a message and passes the rest
 * through callbackExceptionDo, reporting them unless an assigned tag is inactive.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref
import com.module.imageeffect.callback.RequestCallback

/**
 * 错误处理
 */
class CartoonFaceImageModelScapeResult4(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback
) :
    Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        it ?: return
        val message = it.message ?: return
        if (tagTaskID.element.isEmpty() || ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(message))
        }
    }
}
