/*
 * Consumes each polled result of the gender-change task, but only while
 * ImageEffectModule.getReqTaskIdState still accepts the tagged id; otherwise the result is dropped
 * without any callback. A video_url finishes the task with progress 100 and success or a fixed
 * failure message, depending on checkResultUrl.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss

class GenderChanging2ImageResult3(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
    private val progress: Ref.IntRef
) : Lambda<Unit>(1), Function1<ResultDataOss?, Unit> {
    override fun invoke(it: ResultDataOss?) {
        if (ImageEffectModule.getReqTaskIdState(tagTaskID.element)) { // 方法返回真表示允许任务进入, 假为已取消
            if (it?.video_url != null) {
                callback.onProgress(100)
                if (ImageEffectModule.checkResultUrl(it.video_url)) {
                    callback.onTaskProcessSucceed(it.video_url)
                } else {
                    callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
                }
            } else {
                // Without a result the shared counter rises by 5 only while below 90, for example
                // 30, 35 up to 85 and then 90, after which no further progress is reported.
                var progress = this.progress.element
                if (progress < 90) {
                    progress += 5
                    this.progress.element = progress
                    callback.onProgress(progress)
                }
            }
        }
    }
}
