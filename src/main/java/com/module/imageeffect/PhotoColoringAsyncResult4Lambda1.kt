/*
 * Per-tick request for the coloring poll. The interval value is ignored, and the stored task_id,
 * read at call time, fetches the latest result.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import io.reactivex.ObservableSource

class PhotoColoringAsyncResult4Lambda1(
    val imageResult: Ref.ObjectRef<TaskIdResult>
) : (Long) -> ObservableSource<out ResultDataOss>? {
    override fun invoke(it: Long): ObservableSource<out ResultDataOss>? {
        return ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)
    }
}
