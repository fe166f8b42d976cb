/*
 * Turns a submitted task's ImageResult into a polling stream. It stores the task and a tagged id
 * in shared refs, registers the tag with ImageEffectModule and reports it through the callback. It
 * then queries GetNewUrlRepository until a finished result arrives, the task fails or the tag is
 * cancelled.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.repository.GetNewUrlRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ContorlNetOrigResult4(
    @JvmField val taskIdResult: Ref.ObjectRef<ImageResult>,
    @JvmField val tagTaskID: Ref.ObjectRef<String>,
    @JvmField val isCancel: Ref.BooleanRef,
    @JvmField val callback: RequestCallback
) : Lambda<ObservableSource<out ResultDataEntity>>(1),
    Function1<ImageResult, ObservableSource<out ResultDataEntity>> {
    override fun invoke(it: ImageResult): ObservableSource<out ResultDataEntity> {
        taskIdResult.element = it
        tagTaskID.element = it.data.taskId + "contorlNet"
        if (tagTaskID.element!!.isNotEmpty()) {
            // isCancel is set only once the tag is registered, so the error handler can tell a
            // cancelled task from one that failed earlier.
            isCancel.element = true
            ImageEffectModule.addRequestTaskId(tagTaskID.element!!)
        }
        callback.onGetTaskIDSuccess(tagTaskID.element)
        // Poll the task result every 2.5 seconds until it is finished
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS).flatMap {
            // Uses the raw taskId, not the tagged one, and flatMap starts each request as its tick
            // fires without waiting for earlier ones.
            GetNewUrlRepository.getResult(taskIdResult.element!!.data.taskId)
        }.filter {
            if (it.data.status == -1) {
                throw Exception("生成失败")
            }
            // The tag's state is checked on every response, so a cancellation ends polling with an
            // error at the next tick.
            if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element!!)) {
                throw Exception("任务取消")
            }
            // Only status 2 passes; take(1) then emits that one result and completes, which also
            // stops the interval.
            return@filter it.data.status == 2
        }.take(1)
    }
}
