/*
 * Issues one result fetch per polling tick and ignores the tick value. The task id comes from the
 * shared holder when the tick fires, not when this object is built.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class ImageEffectModulePhotoClearAsyncResult4Sub1(
    private val imageResult: Ref.ObjectRef<TaskIdResult>,
) : (Long) -> ObservableSource<out ResultDataOss> {

    override fun invoke(it: Long): ObservableSource<out ResultDataOss> {
        return ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)
    }

}
