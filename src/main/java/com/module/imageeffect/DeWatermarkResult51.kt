/*
 * The tick value is ignored; each call sends the ref's current task_id to
 * ImageEffectModule.getResultAtOssRepository. If the ref is still empty, !! throws, failing the
 * stream instead of sending a request without an id.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

/**
 * One poll of the task's result: the task id is read from the ref at each tick, so the step
 * before must have set it.
 */
class DeWatermarkResult51(private val taskIdResult: Ref.ObjectRef<TaskIdResult>) : Function1<Long, ObservableSource<out ResultDataOss>> {
    override fun invoke(it: Long): ObservableSource<out ResultDataOss> {
        return ImageEffectModule.getResultAtOssRepository.getResult(taskIdResult.element!!.task_id)
    }
}
