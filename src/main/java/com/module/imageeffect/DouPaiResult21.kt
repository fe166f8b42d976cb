/*
 * Maps a polling tick to a result query for the stored task's id; the tick value itself is unused.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref.ObjectRef

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import io.reactivex.ObservableSource

class DouPaiResult21(
    private val imageResult: ObjectRef<TaskIdResult>
) : (Long) -> ObservableSource<out ResultDataOss> {
    override fun invoke(it: Long): ObservableSource<out ResultDataOss> {
        // Requires imageResult to be set before the first tick, which DouPaiResult2 does.
        return ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)
    }
}
