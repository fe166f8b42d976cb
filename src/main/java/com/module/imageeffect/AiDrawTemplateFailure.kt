/*
 * Adapts an error handler to the template callback, reporting every failure with the fixed text
 * "failure" whatever the throwable says.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestAiDrawTemplateCallback

internal class AiDrawTemplateFailure(val callback: RequestAiDrawTemplateCallback) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        callback.onRequestFailure("failure")
    }

}
