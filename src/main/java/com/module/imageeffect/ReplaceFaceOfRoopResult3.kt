/*
 * Handles each result that reaches the subscriber. If the tag is no longer active, nothing is
 * reported.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

class ReplaceFaceOfRoopResult3: Function1<ResultDataOss?, Unit>{
    private var callback : RequestCallback

    private var tagTaskID = Ref.ObjectRef<String>()

    private var progress = Ref.IntRef()

    constructor(tagTaskID: Ref.ObjectRef<String>, callback: RequestCallback,progress: Ref.IntRef){
        this.tagTaskID = tagTaskID
        this.callback = callback
        this.progress = progress
    }


    override  operator fun invoke(oss : ResultDataOss?) {
        if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element))
            return
        // A video URL finishes the task. Progress 100 is sent before checkResultUrl runs, so it
        // goes out even when the URL is rejected.
        if (oss?.video_url != null){
            callback.onProgress(100)
            if (ImageEffectModule.checkResultUrl(oss.video_url)){
                callback.onTaskProcessSucceed(oss.video_url)
            }else{
                callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
            }
        }else{
            // Without a URL, progress rises by 5 and stops at 90; starting from 20, it takes 14
            // calls to reach 90.
            if (progress.element < 90){
                progress.element += 5
                callback.onProgress(progress.element)
            }

        }

    }
}
