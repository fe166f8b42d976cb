/*
 * Fetches the current result of the task on each polling tick and ignores the tick value.
 * ImagePixlationResult4 must already have stored the task id.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

class ImagePixlationResult41(private val taskIdResult: Ref.ObjectRef<TaskIdResult?>) :
    Function1<Long, ObservableSource<out ResultDataOss>> {
    override fun invoke(it: Long): ObservableSource<out ResultDataOss> {
        return ImageEffectModule.getResultAtOssRepository.getResult(taskIdResult.element!!.task_id)
    }
}
