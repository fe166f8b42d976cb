/*
 * Maps each polling tick to one result query for the task ID held in imageResult, which
 * AgeChanging2ImageResultStep fills before polling starts; the tick value itself is ignored.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class AgeChanging2ImageOssStep(
    private val imageResult: Ref.ObjectRef<TaskIdResult>,
) : (Long) -> ObservableSource<out ResultDataOss> {
    override fun invoke(it: Long): ObservableSource<out ResultDataOss> {
        return ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)
    }

}
