/*
 * Reports chain errors to the callback, and an error without a message is not reported.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

import kotlin.jvm.internal.Ref

class AiPaintingForParmResult6(
    private val tagTaskID : Ref.ObjectRef<String>,
    private val isCancel : Ref.BooleanRef,
    private val callback: RequestCallback
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        // When the tag was registered but is no longer, any failure other than exactly 上传失败 stays
        // silent; otherwise the message goes to the callback as it is.
        error?.message?.let { message ->
            if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element) && isCancel.element) {
                // after the task was dropped only an upload failure is still reported
                if (message == "上传失败") callback.onTaskProcessFailure("图片不合规")
            } else {
                callback.onTaskProcessFailure(message)
            }
        }
    }
}
