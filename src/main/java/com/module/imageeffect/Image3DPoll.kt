/*
 * Saves the task id result in a shared holder and returns a stream that polls for that task's
 * result every 2.5 seconds, passing on only finished results.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref.ObjectRef
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * 保存任务Id后轮询合成结果
 */
class Image3DPoll(private val taskIdResult : ObjectRef<TaskIdResult?>)
    : (TaskIdResult) -> ObservableSource<out ResultDataOss> {
    override fun invoke(result: TaskIdResult):ObservableSource<out ResultDataOss> {
            // Image3DPollResult reads this holder on each tick, so it must be set before the
            // interval starts.
            taskIdResult.element = result
            // The first request fires at once (delay 0). Nothing here stops the interval; it ends
            // only on error or disposal.
            return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
                .flatMap(Image3DPollResult(taskIdResult)::invoke)
                .filter(Image3DPollCheck::invoke)
    }
}
