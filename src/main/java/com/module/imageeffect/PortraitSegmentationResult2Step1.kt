/*
 * Fetches the task's result from getResultAtOssRepository on each polling tick. The tick value is
 * ignored and task_id is read from the holder at each call.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import io.reactivex.ObservableSource

import kotlin.jvm.internal.Ref

class PortraitSegmentationResult2Step1(
    private val imageResult: Ref.ObjectRef<TaskIdResult>
) : (Long) -> ObservableSource<out ResultDataOss> {

    override fun invoke(it: Long): ObservableSource<out ResultDataOss> = ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)

}
