/*
 * Reports photo-to-figure poll results to the callback. A result with video_url ends with progress
 * 100 plus success or failure, and any result without one nudges the shared progress forward.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref.IntRef
import com.module.imageeffect.ImageEffectModule.checkResultUrl
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss

/**
 * 真人照片做人形: 回调处理
 */
class Image3DResultSucceed(private val callback: RequestCallback,
                           private val progress:IntRef)
    :  (ResultDataOss?) -> Unit {
    override  fun invoke(it: ResultDataOss?) {
        if (it?.video_url != null){
            callback.onProgress(100)
            // A url rejected here is reported as a failure after progress 100 was already sent.
            if (checkResultUrl(it.video_url)){
                callback.onTaskProcessSucceed(it.video_url)
            }else {
                val msg = "返回数据异常, 请更换音频再试!"
                callback.onTaskProcessFailure(msg)
            }
        }else{
            // Adds 5 per empty result only while below 90, so from 50 it goes 55, 60 … 90 and then
            // stops; at 90 nothing is reported.
            if(progress.element < 90){
                progress.element = progress.element + 5
                callback.onProgress(progress.element)
            }

        }
    }
}
