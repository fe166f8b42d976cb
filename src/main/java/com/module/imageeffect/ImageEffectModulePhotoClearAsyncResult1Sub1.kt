/*
 * Runs one result fetch per polling tick and ignores the tick value. The task id is read from the
 * shared holder at call time, so the holder must already be set.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class ImageEffectModulePhotoClearAsyncResult1Sub1(
    private val imageResult: Ref.ObjectRef<TaskIdResult>,
) : (Long) -> ObservableSource<out ResultDataOss> {

    override fun invoke(it: Long): ObservableSource<out ResultDataOss> {
        return ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)
    }

}
