/*
 * Handles each polled result like OilPaintingResult5, but only while getReqTaskIdState is true for
 * the tag, so results arriving after that state turns false are ignored.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

class OldPicPaintResult3(private val tagTaskID: Ref.ObjectRef<String>, private val callback: RequestCallback, private val progress: Ref.IntRef) : Function1<ResultDataOss?, Unit> {
    override fun invoke(oss: ResultDataOss?) {
        if (ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            if (oss?.video_url != null) {
                callback.onProgress(100)
                if (ImageEffectModule.checkResultUrl(oss.video_url)) {
                    callback.onTaskProcessSucceed(oss.video_url)
                } else {
                    callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
                }
            } else {
                var value: Int = progress.element
                // Adds 5 per empty result up to 90, so a run starting at 35 reaches 90 after
                // eleven empty results and then holds.
                if (value < 90) {
                    progress.element = (value + 5).also { value = it }
                    callback.onProgress(value)
                }
            }
        }
    }
}
