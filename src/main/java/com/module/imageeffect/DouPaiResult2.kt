/*
 * Turns the merge task result into a polling stream. It stores the task in the shared ref, then
 * maps each interval tick through DouPaiResult21 to query the result by task id. The stream ends
 * when DouPaiResult22 returns true.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref.ObjectRef

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.ObservableSource

class DouPaiResult2(
    private val imageResult: ObjectRef<TaskIdResult>,
) : (TaskIdResult) -> ObservableSource<out ResultDataOss> {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        imageResult.element = it
        // poll the result every 2.5s until DouPaiResult22 reports success
        val ticks: Observable<Long> = Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
        val fetchResult: (Long) -> ObservableSource<out ResultDataOss> =
            DouPaiResult21(imageResult)
        val isDone: (ResultDataOss) -> Boolean = DouPaiResult22
        // The first tick fires at once because the initial delay is 0. An exception thrown by
        // DouPaiResult22 terminates the whole stream with an error.
        return ticks.flatMap(fetchResult).takeUntil(isDone)
    }

}
