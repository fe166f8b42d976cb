/*
 * Forwards a successful AI draw response to the callback, passing only its data field rather than
 * the whole result.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestAiDrawResultCallback
import com.module.imageeffect.entity.ResultAiDrawApply

class AiDrawSuccessHandler(
    private val callback: RequestAiDrawResultCallback
) : (ResultAiDrawApply) -> Unit {
    override fun invoke(result: ResultAiDrawApply) {
        callback.onRequestSucceed(result.data)
    }
}
