/*
 * Stores the task result in imageResult, registers a tagged task ID and reports it to the
 * callback, then returns the polling stream.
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

internal class AgeChanging2ImageResultStep(
    private val imageResult: Ref.ObjectRef<TaskIdResult>,
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
) : (TaskIdResult) -> ObservableSource<out ResultDataOss> {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        imageResult.element = it
        tagTaskID.element = TextHelper.appendTaskIdInfo(imageResult.element, StringBuilder(), "agepic")
        ImageEffectModule.addRequestTaskId(tagTaskID.element)
        callback.onGetTaskIDSuccess(tagTaskID.element)

        // Poll the result every 2.5 s until the task has finished
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap(AgeChanging2ImageOssStep(imageResult)::invoke).takeUntil(AgeChanging2ImageResultCheck(tagTaskID))
    }
}
