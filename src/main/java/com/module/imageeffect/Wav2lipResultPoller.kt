/*
 * Builds the polling stream for a submitted task. It stores the task in the shared ref, then
 * queries its result right away and on every later tick. Replies that are not yet finished are
 * dropped, and bad codes turn into errors.
 */
package com.module.imageeffect

import io.reactivex.Observable
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit
import io.reactivex.ObservableSource

internal class Wav2lipResultPoller(
    private val taskIdResult: Ref.ObjectRef<TaskIdResult>
) : Function1<TaskIdResult, ObservableSource<out ResultDataOss>> {

    // Polls the task result every 2.5 s and lets only finished results through
    override fun invoke(result: TaskIdResult): ObservableSource<out ResultDataOss> {
        // Stored first because every tick reads task_id back from the ref.
        taskIdResult.element = result
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap {
                ImageEffectModule.getResultAtOssRepository.getResult(taskIdResult.element.task_id)
            }.filter {
                // Code 10000 passes and 100602 is dropped so polling continues. Any other code
                // throws, which ends the stream with an error.
                if (it.code != 100602 && it.code != 10000) {
                    throw Exception(
                        ImageEffectModule.getTaskIdResultException(
                            it.message,
                            "合成失败"
                        )
                    )
                }
                // The interval keeps ticking after a 10000 result, so stopping after the first
                // success is left to the subscriber.
                it.code == 10000
            }
    }
}
