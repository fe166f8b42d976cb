/*
 * Takes the task ID returned by a text-to-image request, records it and registers a tagged form of
 * it, then polls for the result. The tagged ID is built once, reported to the callback and kept in
 * the shared tagTaskID ref. The same taskIdResult and tagTaskID refs are handed to the
 * ImageEffectModuleTextToImageResult51 and ImageEffectModuleTextToImageResult52 steps on each
 * poll.
 */
package com.module.imageeffect

import app.util.text.TextHelper
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef

class ImageEffectModuleTextToImageResult5 constructor(
    private val taskIdResult: ObjectRef<TaskIdResult?>,
    private val tagTaskID: ObjectRef<String>,
    private val callback: RequestCallback,
    private val isCancel: BooleanRef
) : (TaskIdResult) -> ObservableSource<out ResultDataOss?> {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss?> {
        // Stored before polling starts, because ImageEffectModuleTextToImageResult51 is given this
        // same ref for every tick.
        taskIdResult.element = it
        tagTaskID.element = TextHelper.appendTaskId(taskIdResult.element!!, StringBuilder(), "ttplib")
        callback.onGetTaskIDSuccess(tagTaskID.element)
        // When the tag is empty, isCancel stays unchanged and the ID is not registered with
        // ImageEffectModule.
        if (tagTaskID.element.isNotEmpty()) {
            isCancel.element = true
            ImageEffectModule.addRequestTaskId(tagTaskID.element)
        }
        // Poll for the task result every 2.5 seconds
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap(ImageEffectModuleTextToImageResult51(taskIdResult)::invoke)
            .filter(ImageEffectModuleTextToImageResult52(tagTaskID)::invoke)
    }


}
