/*
 * Handles the single result of synchronous photo clear. A present image is delivered as Base64
 * after progress 100. Otherwise the result's message is mapped by callbackExceptionDo and reported
 * as a failure.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataWithPictureEffects2
import io.reactivex.functions.Consumer

/**
 * 图片高清修复
 * @param   [RequestCallback]  请求结果监听
 * @return  [Unit]  NULL
 * @see     ImageEffectModule.photoClear
 */
internal class ImageEffectModulePhotoClearResult1(
    private val callback: RequestCallback,
) : Consumer<ResultDataWithPictureEffects2?> {

    override fun accept(t: ResultDataWithPictureEffects2?) {

        if (t?.image != null) {
            callback.onProgress(100)
            callback.onTaskProcessSucceedBase64(t?.image!!)
            return
        }

        // A null result, or one with neither image nor message, produces no callback.
        if (t != null) {
            t.message?.let {
                val errMsg = ImageEffectModule.callbackExceptionDo(it)
                callback.onTaskProcessFailure(errMsg)
            }
        }

    }

}
