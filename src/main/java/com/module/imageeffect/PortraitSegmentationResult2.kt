/*
 * Turns a task-id response into a polling stream for portrait segmentation. Ticks start at once,
 * each asks PortraitSegmentationResult2Step1 for the current result, and
 * PortraitSegmentationResult2Step2 decides which results pass.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import io.reactivex.Observable
import io.reactivex.ObservableSource

import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

class PortraitSegmentationResult2(private val imageResult: Ref.ObjectRef<TaskIdResult>
) : (TaskIdResult) -> ObservableSource<out ResultDataOss> {

    override fun invoke(taskIdResult: TaskIdResult): ObservableSource<out ResultDataOss> {
        // The response is stored before polling starts because Step1 reads task_id from this same
        // holder on every tick.
        imageResult.element = taskIdResult
        // Poll for the task result every 2.5 seconds
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap(PortraitSegmentationResult2Step1(imageResult)::invoke)
            .filter(PortraitSegmentationResult2Step2::invoke)
    }

}
