/*
 * Passes a stream error on as a failure callback, unless the registered task is no longer active.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ContorlNetOrigResult6(
    @JvmField val tagTaskID: Ref.ObjectRef<String>,
    @JvmField val isCancel: Ref.BooleanRef,
    @JvmField val callback: RequestCallback
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        if (e != null) {
            var message = e.message
            if (message != null) {
                // Once the tag is registered and then cleared, only "上传失败" is still reported,
                // rewritten as "图片不合规"; other messages are dropped. A null message never produces
                // a callback.
                if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element!!) && isCancel.element) {
                    if (message == "上传失败") {
                        message = "图片不合规"
                    } else {
                        return
                    }
                }
                callback.onTaskProcessFailure(message)
            }
        }
    }
}
