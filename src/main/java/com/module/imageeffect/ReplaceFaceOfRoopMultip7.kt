package com.module.imageeffect

import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import java.util.concurrent.TimeUnit

/**
 * Records the task result, registers a tag for it, then polls for its output every 2.5 seconds
 * until the tag stops being tracked or the result reports code 10000; any code other than 10000
 * or 100602 (still running) ends the poll with an error.
 */
class ReplaceFaceOfRoopMultip7 constructor(
    private val imageResult: Ref.ObjectRef<TaskIdResult>,
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
) : (TaskIdResult) -> ObservableSource<out ResultDataOss> {

    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        imageResult.element = it
        // The tag embeds the whole result's string form, so two results that print alike get the
        // same tag.
        tagTaskID.element = buildString {
            append("replaceFace")
            append(imageResult.element)
        }
        // Registration comes before polling because the stop check and the result handlers look
        // the tag up.
        ImageEffectModule.addRequestTaskId(tagTaskID.element)
        callback.onGetTaskIDSuccess(tagTaskID.element)
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap(ReplaceFaceOfRoopMultip7Step1(imageResult)::invoke)
            .takeUntil(ReplaceFaceOfRoopMultip7Step2(tagTaskID))
    }
}
