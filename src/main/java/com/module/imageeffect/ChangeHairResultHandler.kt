/*
 * Takes the task result from the change-hair call, registers a tag ID for it, and returns a stream
 * that polls for the finished output.
 */
package com.module.imageeffect

import io.reactivex.Observable
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import kotlin.jvm.internal.Ref
import io.reactivex.ObservableSource

import java.util.concurrent.TimeUnit

class ChangeHairResultHandler(imageResult: Ref.ObjectRef<TaskIdResult>,
                              taskID: Ref.ObjectRef<String>,
                              callback: RequestCallback) : (TaskIdResult) -> ObservableSource<out ResultDataOss> {

    private val imageResult = imageResult

    private val tagTaskID = taskID

    private val callback = callback

    override fun invoke(result: com.module.imageeffect.entity.TaskIdResult): ObservableSource<out ResultDataOss> {
        imageResult.element = result

        // The tag is the TaskIdResult's toString() plus the "hair" suffix, and other steps share
        // this reference to check whether the task is still active.
        tagTaskID.element = "${imageResult.element}hair"
        ImageEffectModule.addRequestTaskId(tagTaskID.element)

        callback.onGetTaskIDSuccess(tagTaskID.element)

        //每2.5秒查询一次结果，直到任务完成
        val fetchOssResult: (Long) -> ObservableSource<out ResultDataOss> = FetchOssResult(imageResult)
        val resultOssCheck: (ResultDataOss) -> Boolean = ResultOssCheck(tagTaskID)
        // Polling starts at once, ResultOssCheck drops in-progress results or throws, and take(1)
        // stops the interval after the first completed result.
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS).flatMap(
            fetchOssResult
        ).filter(resultOssCheck).take(1)
    }
}
