/*
 * Ends a zoom request. A returned image URL gives progress 100, then success or failure by
 * checkResultUrl. Otherwise the result's message, if any, is reported as a failure.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataWithPictureEffects

internal class LosslessZoomSuccessCallback(
    private val callback: RequestCallback
) : (ResultDataWithPictureEffects?) -> Unit {
    override fun invoke(effects: ResultDataWithPictureEffects?) {
        if (effects?.image_url != null) {
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(effects.image_url)) {
                callback.onTaskProcessSucceed(effects.image_url)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        } else {
            // With a null result, or with neither URL nor message, no callback fires.
            effects?.message?.let {
                callback.onTaskProcessFailure(ImageEffectModule.callbackExceptionDo(it))
            }
        }
    }
}
