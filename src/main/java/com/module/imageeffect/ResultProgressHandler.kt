/*
 * Handles each polled result that passed the filter, but only while the task is still active. A
 * non-null video URL ends the task with progress 100 and then success or failure depending on
 * checkResultUrl; a missing URL only advances progress.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss

class ResultProgressHandler(
 private val tagTaskID:  Ref.ObjectRef<String>,
 private val callback: RequestCallback,
 private val progress: Ref.IntRef

) : (ResultDataOss?) -> Unit {
    override fun invoke(oss: ResultDataOss?) {
        //此时再进行判断是否取消任务
        if (ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            if (oss?.video_url != null) {
                // Progress 100 is sent before the URL is checked, so a failure can follow a full
                // progress bar.
                callback.onProgress(100)
                if (ImageEffectModule.checkResultUrl(oss.video_url)) {
                    callback.onTaskProcessSucceed(oss.video_url)
                } else {
                    callback.onTaskProcessFailure("返回数据异常, 请更换音频再试!")
                }

            } else {
                val temp =  progress.element
                // Progress grows by 5 per result while below 90, so starting from 50 it reaches 90
                // after eight such results and then stays there.
                if (temp < 90) {
                    progress.element = temp + 5
                    callback.onProgress(temp + 5)
                }
            }
        }
    }
}
