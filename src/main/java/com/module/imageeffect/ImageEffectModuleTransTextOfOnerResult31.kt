/*
 * Fetches the result for the task ID held in the shared ref on each polling tick.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref.ObjectRef

class ImageEffectModuleTransTextOfOnerResult31 constructor(
    private val taskIdResult: ObjectRef<TaskIdResult?>
) : (Long) -> ObservableSource<out ResultDataOss> {
    override fun invoke(it: Long): ObservableSource<out ResultDataOss> {
        // The tick value is ignored. The element is non-null because
        // ImageEffectModuleTransTextOfOnerResult3 assigns it before polling begins.
        return ImageEffectModule.getResultAtOssRepository.getResult(taskIdResult.element!!.task_id)
    }

}
