/*
 * Per-poll consumer of the hair-change result. It does nothing once the task ID is no longer
 * active. When a video URL arrives it reports success or failure, and otherwise it raises a shared
 * progress counter.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

class ChangeHairProgress(taskID: Ref.ObjectRef<String>,
                         callback: RequestCallback,
                         progress: Ref.IntRef) : (ResultDataOss?) -> Unit {

    private val tagTaskID = taskID

    private val callback = callback

    private val progress = progress

    override fun invoke(result: ResultDataOss?) {
        if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element)) return

        if (result?.video_url != null) {
            callback.onProgress(100)
            //检验下url的有效性
            val checkResultUrl = ImageEffectModule.checkResultUrl(result.video_url)
            if (checkResultUrl) {
                callback.onTaskProcessSucceed(result.video_url)
            } else {
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        } else {
            // Progress rises by 5 per call only while it is below 90. For example, 80 becomes 85
            // and then 90, after which no more progress is sent until a URL brings 100.
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }
}
