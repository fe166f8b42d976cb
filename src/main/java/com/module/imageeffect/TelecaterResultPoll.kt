/*
 * Starts polling once a task id is known. The id result is saved in the shared ref,
 * getResultAtOssRepository is queried with its task_id on every interval tick, and the filter lets
 * only finished results through while failing the stream on any unexpected code.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.ObservableSource

class TelecaterResultPoll(private val taskIdResult: Ref.ObjectRef<TaskIdResult>) : (TaskIdResult) -> ObservableSource<out ResultDataOss> {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        taskIdResult.element = it
        // Poll the task result every 2.5 seconds
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap {
                // The task id is read from the ref on each tick rather than captured once.
                ImageEffectModule.getResultAtOssRepository.getResult(taskIdResult.element.task_id)
            }
            .filter {
                // 100602: still processing, 10000: done, anything else: failure
                when (it.code) {
                    100602, 10000 -> {
                        // Code 100602 is filtered out, so polling continues; only 10000 is
                        // emitted.
                        it.code == 10000
                    }
                    else -> {
                        // Throwing inside filter ends the stream with an error, which also stops
                        // the interval polling.
                        throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "合成失败"))
                    }
                }
            }
    }

}
