/*
 * Maps each polling tick to an OSS result request for the stored task id, and ignores the tick's
 * value.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

class ImageEffectModuleArtSignatureResult11(
    private val taskIdResult: Ref.ObjectRef<TaskIdResult?>,
) : Function1<Long, ObservableSource<out ResultDataOss?>> {
    override fun invoke(it: Long): ObservableSource<out ResultDataOss?> {
        // The task id Ref must be filled before the first tick, or this throws.
        return ImageEffectModule.getResultAtOssRepository.getResult(taskIdResult.element!!.task_id)
    }

}
