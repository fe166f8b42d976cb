/*
 * Maps each polling tick to a new result request for the current task id; the tick value itself is
 * ignored.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class AiPaintingPollDelay(private val taskIdResult: Ref.ObjectRef<TaskIdResult>) :
    (Long) -> ObservableSource<out ResultDataOss> {
    override fun invoke(it: Long): ObservableSource<out ResultDataOss> {
        // The reference is read on every tick, so it sees the TaskIdResult stored by
        // AiPaintingTaskIdHandler before polling began.
        return ImageEffectModule.getResultAtOssRepository.getResult(taskIdResult.element.task_id)
    }

}
