/*
 * Stores the task result and then polls for its output immediately and every 2.5 seconds, until
 * ResolutionChangeResultCheck sees code 10000 or throws on a failure code.
 */
package com.module.imageeffect

import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import java.util.concurrent.TimeUnit

class ResolutionChangeResult2 constructor(
    private val imageResult: Ref.ObjectRef<TaskIdResult>,
) : (TaskIdResult) -> ObservableSource<out ResultDataOss> {

    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        // This must be set before the interval starts, because each tick's request reads task_id
        // from this reference.
        imageResult.element = it
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap(ResolutionChangeResult2Step(imageResult)::invoke)
            .takeUntil(ResolutionChangeResultCheck)
    }
}
