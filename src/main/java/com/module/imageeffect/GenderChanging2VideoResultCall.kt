/*
 * Polling step of the gender-to-video chain: stores the task, registers a tagged task ID,
 * announces it, then turns repeated result fetches into a stream for the progress handler.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit

internal class GenderChanging2VideoResultCall(
    private val imageResult: Ref.ObjectRef<TaskIdResult>,
    private val tagTaskID: Ref.ObjectRef<String>,
    private val callback: RequestCallback
) : (TaskIdResult) -> ObservableSource<out ResultDataOss> {

    override fun invoke(task: TaskIdResult): ObservableSource<out ResultDataOss> {
        imageResult.element = task
        // The suffix keeps this tag apart from the raw task_id; for example, task_id 123 becomes
        // "123sexVid", which is the key the cancel check and the other handlers use.
        tagTaskID.element = "${imageResult.element.task_id}sexVid"
        // Registration must come before the first tick, which fires at once because the initial
        // delay is 0.
        ImageEffectModule.addRequestTaskId(tagTaskID.element)
        callback.onGetTaskIDSuccess(tagTaskID.element)
        // Polls the result every 2.5 s until it is ready, fails or the task is cancelled
        return Observable.interval(
            0,
            2500,
            TimeUnit.MILLISECONDS
        ).flatMap {
            return@flatMap ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)
        }.takeUntil { resultData ->
            if (resultData.code != 10000 && resultData.code != 100602) {
                throw Exception(
                    ImageEffectModule.getTaskIdResultException(
                        resultData.message,
                        "生成失败"
                    )
                )
            }
            if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
                throw Exception("任务取消")
            }
            return@takeUntil resultData.code == 10000
        }
    }
}
