/*
 * Stores the task result from a frame insertion request in the shared ref, then polls its task_id
 * every 2.5 seconds, with the first poll at once.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * @note 图片插帧
 */
class FrameInsertionResult(
    private val taskIdResult: Ref.ObjectRef<TaskIdResult>
) : Function1<TaskIdResult, ObservableSource<out ResultDataOss>> {

    override fun invoke(result: TaskIdResult): ObservableSource<out ResultDataOss> {
        taskIdResult.element = result

        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap {
                ImageEffectModule.getResultAtOssRepository.getResult(taskIdResult.element.task_id)
            }.filter {
                // 100602 is filtered out as pending, 10000 passes, and other codes throw with the
                // message built for a failed frame insertion.
                if (it.code != 100602 && it.code != 10000) {
                    throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "插帧生成失败"))
                }
                it.code == 10000
            }
    }
}
