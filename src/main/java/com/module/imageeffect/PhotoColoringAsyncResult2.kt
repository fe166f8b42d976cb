/*
 * Consumes each emission of the coloring poll. A video_url reports 100, then success or a fixed
 * failure message depending on checkResultUrl. Without a URL, the shared progress rises by 5.
 * Results for an inactive tag are ignored.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss

class PhotoColoringAsyncResult2(
    val tagTaskID: Ref.ObjectRef<String>,
    val callback: RequestCallback,
    val progress: Ref.IntRef
) : (ResultDataOss?) -> Unit {
    override fun invoke(t: ResultDataOss?) {
        if (ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            if (t?.video_url != null) {
                callback.onProgress(100)
                if (ImageEffectModule.checkResultUrl(t.video_url)) {
                    callback.onTaskProcessSucceed(t.video_url!!)
                } else {
                    callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
                }
            } else {
                // No result yet: step the progress, but stay below 90
                if (progress.element < 90) {
                    // From 20 this reaches 90 after fourteen empty results, while a start of 88
                    // would end at 93.
                    progress.element += 5
                    callback.onProgress(progress.element)
                }
            }
        }
    }

}
