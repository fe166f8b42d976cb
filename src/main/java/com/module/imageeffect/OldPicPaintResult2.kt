/*
 * Stores the submitted task's result, builds a tag ID from it with the "oldpic" marker, registers
 * and reports that tag, then polls every 2.5 seconds through OldPicPaintResult21 and keeps only
 * results OldPicPaintResult22 accepts.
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

class OldPicPaintResult2(private val imageResult: Ref.ObjectRef<TaskIdResult>, private val tagTaskID: Ref.ObjectRef<String>, private val callback: RequestCallback) : Function1<TaskIdResult, ObservableSource<out ResultDataOss>> {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {

        imageResult.element = it

        tagTaskID.element = TextHelper.appendTaskIdResult(imageResult.element, StringBuilder(), "oldpic")
        // Registered before polling starts, because OldPicPaintResult22 throws whenever
        // getReqTaskIdState is false for this tag.
        ImageEffectModule.addRequestTaskId(tagTaskID.element)
        callback.onGetTaskIDSuccess(tagTaskID.element)

        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
                .flatMap(OldPicPaintResult21(imageResult)::invoke)
                .filter(OldPicPaintResult22(tagTaskID)::invoke)
    }
}
