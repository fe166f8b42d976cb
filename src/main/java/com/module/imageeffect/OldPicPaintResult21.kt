/*
 * On each poll tick, ignores the tick count and asks getResultAtOssRepository for the result of
 * the task ID currently held in imageResult.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

class OldPicPaintResult21(private val imageResult: Ref.ObjectRef<TaskIdResult>) : Function1<Long, ObservableSource<out ResultDataOss>> {
    override fun invoke(it: Long): ObservableSource<out ResultDataOss> = ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)
}
