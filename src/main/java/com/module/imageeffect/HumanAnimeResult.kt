/*
 * Handles the portrait-anime result. A returned image_url reports progress 100, then success or
 * failure depending on checkResultUrl. Without a url, the response message is passed through
 * callbackExceptionDo and becomes the failure.
 */
package com.module.imageeffect

import com.module.imageeffect.ImageEffectModule.callbackExceptionDo
import com.module.imageeffect.ImageEffectModule.checkResultUrl
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataWithPictureEffects

/**
 * 人像动漫化: 结果回调处理
 */
class HumanAnimeResult(private val callback: RequestCallback)
    :  (ResultDataWithPictureEffects?) -> Unit {
    override fun invoke(it: ResultDataWithPictureEffects?) {
        if (it?.image_url != null){
            callback.onProgress(100)
            // Progress 100 has already been sent, so a url rejected here still leaves the caller
            // at 100 when the failure arrives.
            if (checkResultUrl(it.image_url)){
                callback.onTaskProcessSucceed(it.image_url)
            }else {
                val msg = "返回数据异常, 请更换音频再试!"
                callback.onTaskProcessFailure(msg)
            }
        }else{
            // A null result, or one with neither url nor message, sends no callback at all.
            it?.message?.let {it1->
                callback.onTaskProcessFailure(callbackExceptionDo(it1))
            }

        }
    }
}
