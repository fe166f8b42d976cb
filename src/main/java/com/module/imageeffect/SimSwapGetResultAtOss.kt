/*
 * Each polling tick triggers a result query for the task id held in the shared reference at that
 * moment; the tick count itself is unused.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import kotlin.jvm.internal.Ref
import io.reactivex.ObservableSource

internal class SimSwapGetResultAtOss(val imageResult: Ref.ObjectRef<TaskIdResult>):(Long) -> ObservableSource<out ResultDataOss> {
    override fun invoke(it:Long) = ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)
}
