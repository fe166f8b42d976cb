/*
 * Reports a stream error to the callback, unless the task was tracked and has since been dropped.
 * In that case, only an exact "上传失败" message is reported, as "图片不合规".
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import kotlin.jvm.internal.Ref

class TextToImageResult4(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val isCancel: Ref.BooleanRef,
    private val callback: RequestCallback,
) : Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        val errorInfo = it?.message
        // A null throwable or a null message reports nothing.
        errorInfo?.apply {
            // Both must hold: the tag is no longer tracked and isCancel was set when the task was
            // registered.
            if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element) && isCancel.element) {
                // A task that is no longer tracked only reports a failed upload
                if (this == "上传失败") {
                    callback.onTaskProcessFailure("图片不合规")
                }
            } else {
                callback.onTaskProcessFailure(this)
            }
        }
    }
}
