/*
 * Error consumer for synchronous photo clear: only a throwable with a non-null message reaches
 * onTaskProcessFailure, after mapping by callbackExceptionDo, and a null message or throwable is
 * dropped silently.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import io.reactivex.functions.Consumer

/**
 * 图片高清修复
 * @param   [RequestCallback]  请求结果监听
 * @return  [Unit]  NULL
 * @see     ImageEffectModule.photoClear
 */
internal class ImageEffectModulePhotoClearResult2(
    private val callback: RequestCallback,
) : Consumer<Throwable?> {

    override fun accept(throwable: Throwable?) {
        if (throwable != null) {
            throwable.message?.let {
                val errMsg = ImageEffectModule.callbackExceptionDo(it)
                callback.onTaskProcessFailure(errMsg)
            }
            return
        }
    }

}
