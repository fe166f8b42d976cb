/*
 * Handles each polled result while the tagged task is still active. With a video url it reports
 * 100 and then success or failure, depending on checkResultUrl. Without one it advances the shared
 * progress counter.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataEntity
import kotlin.jvm.internal.Ref

class ImageEffectModuleAiPaintv2Result5(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
    private val progress: Ref.IntRef,
) : Function1<ResultDataEntity?, Unit> {
    override fun invoke(entity: ResultDataEntity?) {
        // Results that arrive after the task was cancelled are dropped silently.
        if (ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            if (entity?.data?.videoUrl != null) {
                callback.onProgress(100)
                if (ImageEffectModule.checkResultUrl(entity!!.data.videoUrl)) {
                    callback.onTaskProcessSucceed(entity!!.data.videoUrl)
                } else {
                    callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
                }
            } else {
                // Starting from the 12 set after upload, each poll adds 3 (12, 15, …, 96). At 96
                // the counter jumps to 99 and then stays there.
                if (progress.element < 96) {
                    progress.element += 3
                } else {
                    progress.element = 99
                }
                callback.onProgress(progress.element)
            }
        }
    }

}
