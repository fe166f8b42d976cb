/*
 * Adapts a success handler to the template callback by passing each received ResultAiDrawTemplate
 * unchanged to onRequestSucceed.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestAiDrawTemplateCallback
import com.module.imageeffect.entity.ResultAiDrawTemplate

internal class AiDrawTemplateSuccess(val callback: RequestAiDrawTemplateCallback) : (ResultAiDrawTemplate) -> Unit {
    override fun invoke(template: ResultAiDrawTemplate) {
        callback.onRequestSucceed(template)
    }
}
