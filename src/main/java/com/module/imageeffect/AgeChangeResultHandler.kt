/*
 * Turns one age-change result into callback calls. When image_url is present, progress is set to
 * 100 first, then checkResultUrl decides between success and failure. Without a url, a message is
 * converted and reported as failure. A null result, or one with neither field, reports nothing.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataWithPictureEffects

class AgeChangeResultHandler(private val callback: RequestCallback) :
    Function1<ResultDataWithPictureEffects?, Unit> {
    override fun invoke(ageChangeResultData: ResultDataWithPictureEffects?) {
        if (ageChangeResultData?.image_url != null) {
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(ageChangeResultData.image_url)) {
                callback.onTaskProcessSucceed(ageChangeResultData.image_url)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        } else if (ageChangeResultData?.message != null) {
            callback.onTaskProcessFailure(
                ImageEffectModule.callbackExceptionDo(ageChangeResultData.message)
            )
        }
    }
}
