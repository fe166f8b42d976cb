/*
 * Maps each polling tick to a result query for the stored task and ignores the tick's value.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class DeWatermarkResult5Step1(
    @JvmField val taskResult: Ref.ObjectRef<TaskIdResult>
) : Lambda<ObservableSource<out ResultDataOss>>(1),
    Function1<Long, ObservableSource<out ResultDataOss>> {
    override fun invoke(it: Long): ObservableSource<out ResultDataOss> {
        // If taskResult is unset when a tick arrives, the !! throws and the stream ends with an
        // error.
        return ImageEffectModule.getResultAtOssRepository.getResult(taskResult.element!!.task_id)
    }
}
