/*
 * Handles an error from the image pipeline. The throwable's message is reported as a failure when
 * no task id has been built yet, or when getReqTaskIdState returns true for that id.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import kotlin.jvm.internal.Ref

internal class ImageErrorCallback constructor(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        // A null throwable or a null message is dropped, so no failure callback fires.
        e?.message?.let { error ->
            // 上传图片失败或者没有任务id，则直接处理阶段
            // 已经请求任务id，则根据状态是否取消 回调是否失败
            if (tagTaskID.element.isEmpty() || ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
                callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(error))
            }
        }
    }
}
