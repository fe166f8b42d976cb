/*
 * Reports a stream error's message, converted by the module, as failure; a null error or message
 * reports nothing.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback

/**
 * 艺术签名列表
 * 处理失败
 */
internal class ArtSignatureListSubscribe3(private val callback: RequestCallback) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        e?.message?.let { msg -> callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(msg)) }
    }

}
