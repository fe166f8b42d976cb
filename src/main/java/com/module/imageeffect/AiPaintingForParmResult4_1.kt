/*
 * Fetches the task result on each poll tick. The tick number is unused, and the task id is read
 * from the shared reference at call time, after the task step has filled it.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import kotlin.jvm.internal.Ref

import io.reactivex.ObservableSource

class AiPaintingForParmResult4_1(private val taskIdResult: Ref.ObjectRef<TaskIdResult>) :
    (Long) -> ObservableSource<out ResultDataOss> {
    override fun invoke(tick: Long): ObservableSource<out ResultDataOss> {
        return ImageEffectModule.getResultAtOssRepository.getResult(taskIdResult.element.task_id)
    }
}
