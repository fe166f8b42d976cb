/*
 * Turns each interval tick into a new result request. The tick count is ignored.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import io.reactivex.ObservableSource

class ImageEffectModuleDynamicPhotoResultFetch constructor(
    private val imageResult: Ref.ObjectRef<TaskIdResult>,
) : (Long) -> ObservableSource<out ResultDataOss> {

    override fun invoke(it: Long): ObservableSource<out ResultDataOss> {
        // The holder is read on each tick, so every request uses the task id stored at that
        // moment.
        return ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)
    }
}
