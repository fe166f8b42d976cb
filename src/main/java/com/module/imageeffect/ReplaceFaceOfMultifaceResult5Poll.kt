/*
 * Each interval tick, whose value is ignored, queries getResultAtOssRepository with the task_id
 * from the shared imageResult.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import io.reactivex.ObservableSource

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

class ReplaceFaceOfMultifaceResult5Poll(
    private val imageResult: Ref.ObjectRef<TaskIdResult?>
) : Function1<Long, ObservableSource<out ResultDataOss>> {

    override fun invoke(it: Long): ObservableSource<out ResultDataOss> {
        // This throws if imageResult was never set, so ReplaceFaceOfMultifaceResult5 must store it
        // before ticks begin.
        return ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element!!.task_id)
    }

}
