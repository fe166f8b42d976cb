/*
 * Turns a task-id result into a polling stream. The result is stored in the shared ref, each
 * interval tick calls spleeterResultQuery with the ref and the tick, and only items that
 * spleeterStatusCheck accepts go downstream.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.ObservableSource

class SpleeterResultPoll(private val imageResult: Ref.ObjectRef<TaskIdResult>) : (TaskIdResult) -> ObservableSource<out ResultDataOss> {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        // Stored so that every tick's query reads this task through the shared ref.
        imageResult.element = it
        // Poll the task result every 2.5 seconds
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap {
                // The initial delay is 0, so the first query runs at once instead of after 2.5
                // seconds.
                spleeterResultQuery(imageResult, it)
            }
            .filter {
                spleeterStatusCheck(it)
            }
    }

}
