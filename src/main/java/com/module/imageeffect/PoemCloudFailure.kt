/*
 * Poem cloud error consumer that ignores the throwable and reports the fixed string "fail".
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCloudCallback

class PoemCloudFailure(callback: RequestCloudCallback) : (Throwable?) -> Unit {

    private val callback = callback

    override fun invoke(error: Throwable?) {
        callback.onLoadFailure("fail")
    }
}
