/*
 * Passes the whole category response to the callback on success, unlike the AI draw handler, which
 * forwards only the data field.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestAiDrawCategoryCallback
import com.module.imageeffect.entity.ResultAiDrawCategory

class CategorySuccessHandler(
    private val callback: RequestAiDrawCategoryCallback
) : (ResultAiDrawCategory) -> Unit {
    override fun invoke(category: ResultAiDrawCategory) {
        callback.onRequestSucceed(category)
    }
}
