/*
 * Per-poll handler for gender-to-video results: while the tagged task is still active, it either
 * delivers the finished video URL or moves the shared progress counter forward.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

internal class GenderChanging2VideoProgress(
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
    private val progress: Ref.IntRef
) : (ResultDataOss?) -> Unit {

    override fun invoke(resultDataOss: ResultDataOss?) {
        if (ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            // A video URL means the job is done; progress jumps to 100 before the URL is checked,
            // so a rejected URL still reports 100.
            if (resultDataOss?.video_url != null) {
                callback.onProgress(100)

                if (ImageEffectModule.checkResultUrl(resultDataOss.video_url)) {
                    callback.onTaskProcessSucceed(
                        resultDataOss.video_url
                    )
                } else {
                    callback.onTaskProcessFailure(
                        "返回数据异常, 请更换音频再试!"
                    )
                }
            } else {
                // Starting from the 30 the upload step sets, each poll without a URL adds 5, so
                // progress reaches its 90 cap after 12 polls (30, 35, ..., 90).
                if (progress.element < 90) {
                    progress.element += 5
                    callback.onProgress(progress.element)
                }
            }
        }
    }
}
