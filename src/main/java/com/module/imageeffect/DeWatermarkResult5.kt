/*
 * Turns a submitted task into a polling stream. The task is stored in the shared ref, each tick of
 * the interval is mapped through DeWatermarkResult51, which receives that same ref, and emission
 * stops once DeWatermarkResult52 returns true.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref.ObjectRef

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.ObservableSource

class DeWatermarkResult5(
    private val taskResult: ObjectRef<TaskIdResult>
) :
    (TaskIdResult) -> ObservableSource<out ResultDataOss> {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        // Stored before the interval is created, so DeWatermarkResult51 can read the task from the
        // ref on the first tick.
        taskResult.element = it
        // poll the result every 2.5s until the check accepts it
        val ticks: Observable<Long> = Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
        val fetchResult: (Long) -> ObservableSource<out ResultDataOss> =
            DeWatermarkResult51(taskResult)
        val isDone: (ResultDataOss) -> Boolean = DeWatermarkResult52
        // takeUntil passes the accepted item downstream before completing. flatMap does not cancel
        // a fetch still running from an earlier tick, so responses can arrive out of order.
        return ticks.flatMap(fetchResult).takeUntil(isDone)
    }

}
