/*
 * Reports progress or the final outcome for each polled result: a video URL sets progress to 100,
 * then success or failure follows the URL check.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.ImageEffectModule.checkResultUrl
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataEntity

internal class ImageTxtDiscernSuccess(
    private val callback: RequestCallback,
    private val progress: Ref.IntRef
) : (ResultDataEntity?) -> Unit {

    override fun invoke(entity: ResultDataEntity?) {
        // The elvis branch also runs when data or videoUrl is null, because the let then yields
        // null.
        entity?.run {
            data?.videoUrl?.let {
                callback.onProgress(100)
                if (checkResultUrl(data.videoUrl)) {
                    callback.onTaskProcessSucceed(data.videoUrl)
                } else {
                    callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
                }
            }
        } ?: run {
            // Starting from 35, the counter climbs 40, 45 … 90 and then holds.
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }
}
