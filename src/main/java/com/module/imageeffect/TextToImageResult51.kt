/*
 * Fetches the result once per poll tick and ignores the tick count. The task id is read from the
 * shared ref on every call, so the latest stored task is used.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

class TextToImageResult51(private val taskIdResult: Ref.ObjectRef<TaskIdResult>) : Function1<Long, ObservableSource<out ResultDataOss>> {
    override fun invoke(it: Long): ObservableSource<out ResultDataOss> {
        return ImageEffectModule.getResultAtOssRepository.getResult(taskIdResult.element.task_id)
    }
}
