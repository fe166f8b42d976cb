/*
 * Receives the task id result of a video request and stores it, along with the built task id, in
 * shared refs. It registers and reports the id, then polls every 2.5 seconds through
 * VideoResultFetcher and VideoResultFilter.
 */
package com.module.imageeffect

import app.util.text.TextHelper
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

internal class VideoTaskIdMapper constructor(
    private val taskIdResult: Ref.ObjectRef<TaskIdResult>,
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
) : Function1<TaskIdResult, ObservableSource<out ResultDataOss>> {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        taskIdResult.element = it
        // This is built with the same "cartoon" tag as the image mapper. Cancellation checks
        // through getReqTaskIdState consult this id.
        tagTaskID.element = TextHelper.buildTaskText(taskIdResult.element, StringBuilder(), "cartoon")

        // 1.记录任务id  2.通知回调
        ImageEffectModule.addRequestTaskId(tagTaskID.element)
        callback.onGetTaskIDSuccess(tagTaskID.element)
        // 每2.5秒轮询一次结果
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap(VideoResultFetcher(taskIdResult)::invoke)
            .filter(VideoResultFilter(tagTaskID)::invoke)
    }
}
