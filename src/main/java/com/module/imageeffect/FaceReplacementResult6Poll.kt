/*
 * Maps each polling tick to a result request for the task id in the shared reference. The tick
 * number itself is ignored.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import io.reactivex.ObservableSource

/**
 * 轮询
 */
internal class FaceReplacementResult6Poll(val imageResult: Ref.ObjectRef<TaskIdResult?>) :
    (Long) -> ObservableSource<out ResultDataOss> {
    override fun invoke(it: Long): ObservableSource<out ResultDataOss> {
        // The !! throws if the reference is still null when a tick arrives.
        return ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element!!.task_id)
    }
}
