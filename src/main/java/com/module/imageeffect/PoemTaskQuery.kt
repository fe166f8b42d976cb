/*
 * Maps each polling tick to a task-result fetch from getResultAtOssRepository, using the task id
 * in a shared reference.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import io.reactivex.ObservableSource

import com.module.imageeffect.ImageEffectModule.getResultAtOssRepository
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

internal class PoemTaskQuery(
    private val taskIdResult: Ref.ObjectRef<TaskIdResult>
) : (Long) -> ObservableSource<out ResultDataOss> {

    override fun invoke(time: Long): ObservableSource<out ResultDataOss> {
        // The tick is unused and the id is read per call, so the reference must be set before
        // polling.
        return getResultAtOssRepository.getResult(taskIdResult.element.task_id)
    }
}
