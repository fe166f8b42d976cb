/*
 * Handles each polled result for a tagged task and turns it into progress or a final success or
 * failure on the callback. A poll whose tag is no longer active in ImageEffectModule is ignored.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

class ImageEffectModuleTextToImageResult6 constructor(
    private val tagTaskID: ObjectRef<String>,
    private val callback: RequestCallback,
    private val progress: IntRef
) : (ResultDataOss?) -> Unit {
    override fun invoke(oss: ResultDataOss?) {
        if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element)) return
        val url = oss?.video_url
        if (url != null) {
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(url)) {
                callback.onTaskProcessSucceed(url)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        } else {
            // Progress rises by 3 while it is below 96, then jumps to 99. From 90 it goes 93, 96,
            // then 99, and stays at 99.
            progress.element = if (progress.element < 96) progress.element + 3 else 99
            callback.onProgress(progress.element)
        }
    }

}
