/*
 * Reports a stream error through onTaskProcessFailure using the throwable's message. A null error,
 * or an error with no message, is ignored.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import kotlin.jvm.internal.Ref

internal class AiPaintingResultError(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val isCancel: Ref.BooleanRef,
    private val callback: RequestCallback
) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        if (it != null) {
            it.message?.let { msg ->
                when {
                    // A cancelled task only reports an upload failure
                    !ImageEffectModule.getReqTaskIdState(tagTaskID.element) && isCancel.element -> {
                        // When the tag is no longer registered and isCancel was set, only the
                        // exact message "上传失败" is reported, as "图片不合规". Every other message is
                        // dropped silently.
                        if (msg == "上传失败") {
                            callback.onTaskProcessFailure("图片不合规")
                        }
                    }
                    else -> callback.onTaskProcessFailure(msg)
                }
            }
        }
    }
}
