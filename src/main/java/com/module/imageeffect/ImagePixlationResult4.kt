/*
 * Saves the task result for the polling step, then fetches the task's result every 2.5 seconds,
 * starting at once. Only results that the filter accepts as finished are passed on.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class ImagePixlationResult4(private val taskIdResult: Ref.ObjectRef<TaskIdResult?>) :
    Function1<TaskIdResult, ObservableSource<out ResultDataOss>> {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        taskIdResult.element = it
        //立即开始, 每2.5秒轮询一次结果
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap(ImagePixlationResult41(taskIdResult)::invoke)
            .filter(ImagePixlationResult42::invoke)
    }
}
