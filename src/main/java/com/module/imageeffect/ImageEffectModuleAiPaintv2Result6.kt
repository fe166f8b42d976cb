package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import kotlin.jvm.internal.Ref

class ImageEffectModuleAiPaintv2Result6(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val isCancel: Ref.BooleanRef,
    private val callback: RequestCallback,
) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        e?.message?.let {
            var error = it
            // Once a registered task is no longer active, only a failed upload is still reported
            if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element) && isCancel.element) {
                if (it != "上传失败") {
                    return
                }
                // An upload failure is reported with this message instead of its own text.
                error = "图片不合规"
            }
            callback.onTaskProcessFailure(error)
        }
    }
}
