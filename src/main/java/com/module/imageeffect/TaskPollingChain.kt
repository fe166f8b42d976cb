/*
 * Turns a task id into a stream of finished results by polling. The id is saved in a shared
 * reference, then every 2500 ms, starting at once, a result request is merged in. The filter drops
 * pending codes, passes finished ones, and errors on any other code, which ends the stream.
 */
package com.module.imageeffect

import io.reactivex.Observable
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import io.reactivex.ObservableSource

class TaskPollingChain(private val taskIdResult: Ref.ObjectRef<TaskIdResult>) :
    Function1<TaskIdResult, ObservableSource<out ResultDataOss>> {
    override fun invoke(it: TaskIdResult): ObservableSource<out ResultDataOss> {
        // Saved before polling starts, so each request below reads this task's id.
        taskIdResult.element = it
        // Polls the task result every 2500 ms
        val interval = Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)

        // flatMap runs requests concurrently, so responses may arrive out of order, and the
        // interval keeps firing after a 10000 result until the subscriber disposes.
        return interval.flatMap {
            ImageEffectModule.getResultAtOssRepository.getResult(
                taskIdResult.element.task_id
            )
        }.filter {
            // 100602 keeps polling, 10000 passes the result on, any other code fails
            when (it.code) {
                100602 -> false
                10000 -> {
                    true
                }
                else -> {
                    // Throwing inside filter terminates the stream with this error, which also
                    // stops the interval.
                    throw Exception(
                        ImageEffectModule.getTaskIdResultException(
                            it.message,
                            "生成失败"
                        )
                    )
                }
            }
        }
    }
}
