/*
 * Turns each polled photo-coloring result into progress, success or failure on the callback.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss

import kotlin.jvm.internal.Ref

class PhotoColoringResult5(
    private val tagTaskID: Ref.ObjectRef<String>, private val callback: RequestCallback, private val progress: Ref.IntRef
) : (ResultDataOss?) -> Unit {

    override fun invoke(result: ResultDataOss?) {
        // All results are ignored while ImageEffectModule reports a false state for the tag.
        if(ImageEffectModule.getReqTaskIdState(tagTaskID.element)){
            if (result?.video_url != null) {
                callback.onProgress(100)
                // A result with a video_url first reports progress 100, and then checkResultUrl
                // chooses between success and failure.
                if(ImageEffectModule.checkResultUrl(result.video_url)){
                    callback.onTaskProcessSucceed(result.video_url)
                }else{
                    callback.onTaskProcessFailure("\u8fd4\u56de\u6570\u636e\u5f02\u5e38, \u8bf7\u66f4\u6362\u97f3\u9891\u518d\u8bd5!")
                }
            } else {
                // With no URL yet, progress rises by 5 for each result until it reaches 90.
                // Starting from 20 it goes 25, 30 and on to 90, then stays there.
                if (progress.element < 90) {
                    progress.element += 5
                    callback.onProgress(progress.element)
                }
            }
        }
    }

}
