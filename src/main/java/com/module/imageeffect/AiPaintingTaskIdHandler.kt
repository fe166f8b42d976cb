/*
 * Runs once the painting request returns a task id. It stores the result in shared references,
 * together with a tag made from task_id plus "aiPainting". It then reports the tag, registers it,
 * and returns a polling stream. The poll steps AiPaintingPollDelay and AiPaintingResultCheck read
 * these same references, so they must be set before the interval starts.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

internal class AiPaintingTaskIdHandler(
    private val taskIdResult: Ref.ObjectRef<TaskIdResult>,
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
    private val isCancel: Ref.BooleanRef
) : (TaskIdResult) -> ObservableSource<out ResultDataOss> {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        taskIdResult.element = it
        // For example, a task_id of 42 gives the tag "42aiPainting".
        tagTaskID.element = StringBuilder().append(taskIdResult.element.task_id).append("aiPainting").toString()
        callback.onGetTaskIDSuccess(tagTaskID.element)
        if (tagTaskID.element.isNotEmpty()) {
            isCancel.element = true
            // Setting isCancel records that the tag was registered; AiPaintingResultError checks
            // it together with the registration state. The first poll fires at once, because the
            // initial delay is 0.
            ImageEffectModule.addRequestTaskId(tagTaskID.element)
        }
        // Poll the task result every 2.5 seconds until it is finished
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap(AiPaintingPollDelay(taskIdResult)::invoke)
            .filter(AiPaintingResultCheck(tagTaskID)::invoke)
    }

}
