/*
 * Turns a created task into a polling stream. Every 2500 ms, starting at once, the task's result
 * is fetched, and only finished results pass.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

import java.util.concurrent.TimeUnit

internal class IntelligencePoemResultStep(
    private val taskIdResult: Ref.ObjectRef<TaskIdResult>
) : (TaskIdResult) -> ObservableSource<out ResultDataOss> {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        // Saved into the shared reference before polling starts, because the fetch step is given
        // this reference rather than the task itself.
        taskIdResult.element = it
        return Observable.interval(
            0,
            2500,
            TimeUnit.MILLISECONDS
        ).flatMap(
            intelligencePoemResultFetch(taskIdResult)
        ).filter(IntelligencePoemResultCheck::invoke)
    }
}
