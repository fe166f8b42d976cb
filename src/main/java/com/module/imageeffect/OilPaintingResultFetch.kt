/*
 * Maps each polling tick to a result query for the stored task id, ignoring the tick value. The
 * reference is read on every tick, so it must hold a task before polling begins.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class OilPaintingResultFetch(
    private val imageResult: Ref.ObjectRef<TaskIdResult>
) : (Long) -> ObservableSource<out ResultDataOss> {
    override fun invoke(it: Long): ObservableSource<out ResultDataOss> {
        return ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)
    }
}
