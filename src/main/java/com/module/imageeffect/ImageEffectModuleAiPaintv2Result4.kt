/*
 * Takes the task-creation result, records its task id and reports it, then polls the task status
 * until the task finishes, fails or is cancelled. The tag id is the raw task id plus a suffix. The
 * module registers and checks this tag, while polling uses the raw id. Both ids and the cancel
 * flag live in Refs shared with the later handlers.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.repository.GetNewUrlRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class ImageEffectModuleAiPaintv2Result4(
    private val taskIdResult: Ref.ObjectRef<ImageResult?>,
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback,
    private val isCancel: Ref.BooleanRef,
) : Function1<ImageResult, ObservableSource<out ResultDataEntity?>> {
    override fun invoke(it: ImageResult): ObservableSource<out ResultDataEntity?> {
        taskIdResult.element = it
        tagTaskID.element = taskIdResult.element!!.data.taskId + "contorlNet"
        callback.onGetTaskIDSuccess(tagTaskID.element)
        // The suffix means the tag is never empty, so the task is registered and the flag that the
        // error handler reads is set.
        if (tagTaskID.element.isNotEmpty()) {
            isCancel.element = true
            ImageEffectModule.addRequestTaskId(tagTaskID.element)
        }
        // Poll the task result every 2.5 seconds until the task has finished
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap {
                GetNewUrlRepository.getResultV2(taskIdResult.element!!.data.taskId)
            }
            .takeUntil(Predicate<ResultDataEntity> {
                // Status -1 means failure and ends the poll with an error.
                if (it.data.status == -1) {
                    throw Exception("生成失败")
                }
                // A tag that is no longer active ends the poll with a cancellation error.
                if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
                    throw Exception("任务取消")
                }
                // takeUntil still emits the status-2 item, so the next handler receives the
                // finished result.
                return@Predicate it.data.status == 2
            })
    }

}
