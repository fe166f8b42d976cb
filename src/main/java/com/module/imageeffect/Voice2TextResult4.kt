/*
 * Handles each result: when video_url is present it reports 100 and then succeeds or fails
 * depending on checkResultUrl; otherwise it moves the progress forward.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref


import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss

class Voice2TextResult4(
    private val callback: RequestCallback,
    private val progress: Ref.IntRef
) : (ResultDataOss?) -> Unit {
    override fun invoke(it: ResultDataOss?) {
        when {
            // The safe call makes this branch match only when both the result and its video_url
            // are non-null.
            it?.video_url != null -> {
                callback.onProgress(100)
                if (ImageEffectModule.checkResultUrl(it.video_url)) {
                    callback.onTaskProcessSucceed(it.video_url)
                } else {
                    callback.onTaskProcessFailure(
                        "返回数据异常, 请更换音频再试!"
                    )
                }
            }

            else -> {
                // Each empty result adds 5 while the value is below 90: starting at 30, twelve
                // empty results reach 90, and later ones leave it there.
                if (progress.element < 90) {
                    progress.element += 5
                    callback.onProgress(progress.element)
                }
            }
        }
    }
}
