/*
 * Reports progress of a video task while getReqTaskIdState holds for its id. A result lacking
 * video_url advances the shared progress counter. A result carrying it ends the task with success
 * or failure, decided by checkResultUrl.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

internal class VideoProgressCallback constructor(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
    private val progress: Ref.IntRef,
) : Function1<ResultDataOss?, Unit> {
    override fun invoke(oss: ResultDataOss?) {
        if (ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            if (oss?.video_url == null) {
                // 上传成功，回调UI界面进行进度展示
                if (progress.element < 90) {
                    // From the 30 set after upload, twelve empty polls raise it to 90, after which
                    // it holds until a URL arrives.
                    progress.element = progress.element + 5
                    callback.onProgress(progress.element)
                }
            } else {
                // 100 is sent before the URL check, so a failure can follow a full bar.
                callback.onProgress(100)
                if (ImageEffectModule.checkResultUrl(oss.video_url)) {
                    callback.onTaskProcessSucceed(oss.video_url)
                } else {
                    callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
                }
            }
        }
    }
}
