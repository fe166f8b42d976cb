/*
 * Starts polling once the gender-change task exists: it stores the TaskIdResult and a tagged task
 * id in shared references, registers the id and reports it through onGetTaskIDSuccess.
 * GenderChanging2ImageTaskId1 fetches a result on each tick and GenderChanging2ImageCheck2 decides
 * which result is final.
 */
package com.module.imageeffect

import app.util.text.TextHelper

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.ObservableSource

class GenderChanging2ImageResult2(
    private val imageResult: Ref.ObjectRef<TaskIdResult>,
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback
) : Lambda<ObservableSource<out ResultDataOss>>(1), Function1<TaskIdResult, ObservableSource<out ResultDataOss>> {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        imageResult.element = it
        tagTaskID.element = TextHelper.appendTaskTag(imageResult.element, StringBuilder(), "sexpic")
        ImageEffectModule.addRequestTaskId(tagTaskID.element)
        callback.onGetTaskIDSuccess(tagTaskID.element)
        // The first tick fires at once, then every 2500 ms; take(1) stops the interval after the
        // first result the filter accepts, while an exception thrown by the filter ends the stream
        // instead.
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap(GenderChanging2ImageTaskId1(imageResult)::invoke)
            .filter(GenderChanging2ImageCheck2(tagTaskID)::invoke)
            .take(1)
    }
}
