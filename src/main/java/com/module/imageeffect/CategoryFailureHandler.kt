/*
 * Reports any category request error to the callback with the fixed text "failure", discarding the
 * exception's own message.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestAiDrawCategoryCallback

class CategoryFailureHandler(
    private val callback: RequestAiDrawCategoryCallback
) : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        callback.onRequestFailure("failure")
    }
}
