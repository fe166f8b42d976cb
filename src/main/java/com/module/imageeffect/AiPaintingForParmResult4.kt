/*
 * Turns the created task into a polling stream. It saves the task result and its tag in shared
 * references that the later steps read, reports the tag, registers it for cancel checks, then
 * polls the result on a fixed interval.
 */
package com.module.imageeffect

import io.reactivex.Observable
import app.util.text.TextHelper

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import io.reactivex.ObservableSource

class AiPaintingForParmResult4(
    private val taskIdResult: Ref.ObjectRef<TaskIdResult>,
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
    private val isCancel: Ref.BooleanRef
) : (TaskIdResult) -> ObservableSource<out ResultDataOss> {

    override fun invoke(result: TaskIdResult): ObservableSource<out ResultDataOss> {
        taskIdResult.element = result
        tagTaskID.element = TextHelper.appendTaskId(taskIdResult.element, StringBuilder(), "aiPainting")
        callback.onGetTaskIDSuccess(tagTaskID.element)
        // Only a non-empty tag is registered, and isCancel then records that a registration
        // happened; the error step uses this to tell a dropped task from an ordinary failure.
        if (tagTaskID.element.isNotEmpty()) {
            isCancel.element = true
            ImageEffectModule.addRequestTaskId(tagTaskID.element)
        }
        // poll the task result every 2.5 s and let only finished results through
        val fetchResult: (Long) -> ObservableSource<out ResultDataOss> = AiPaintingForParmResult4_1(taskIdResult)
        val checkResult: (ResultDataOss) -> Boolean = AiPaintingForParmResult4_2(tagTaskID)
        // The first poll fires at once, and the interval never completes on its own, so polling
        // ends through an error from the fetch or filter, or by disposal.
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap(fetchResult).filter(checkResult)
    }
}
