/*
 * Reports async photo clear errors, falling back to toString when the message is null.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import kotlin.jvm.internal.Ref

/**
 * 图片高清修复
 * @param   [RequestCallback]  请求结果监听
 * @return  [Unit]  NULL
 * @see     ImageEffectModule.photoClearAsync
 */
internal class ImageEffectModulePhotoClearAsyncResult3(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        if (throwable != null) {
            (throwable.message ?: throwable.toString()).let {
                // An empty tag is reported without checking task state. A non-empty tag is
                // reported only while getReqTaskIdState is true, so a cancelled task gets no
                // failure callback.
                if (tagTaskID.element.isEmpty() || ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
                    val errMsg = ImageEffectModule.callbackExceptionDo(it)
                    callback.onTaskProcessFailure(errMsg)
                }
            }
            return
        }
    }

}
