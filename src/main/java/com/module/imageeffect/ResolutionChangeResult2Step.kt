/*
 * On each interval tick, it requests the result for the task_id stored by ResolutionChangeResult2;
 * the tick number is unused, so every request is identical.
 */
package com.module.imageeffect

import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

class ResolutionChangeResult2Step constructor(
    private val imageResult: Ref.ObjectRef<TaskIdResult>,
) : (Long) -> ObservableSource<out ResultDataOss> {

    override fun invoke(it: Long): ObservableSource<out ResultDataOss> {
        return ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)
    }
}
