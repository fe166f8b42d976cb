/*
 * Poll step where each interval tick, whatever its value, sends a fresh result request for the
 * task_id of the stored result.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import kotlin.jvm.internal.Ref
import io.reactivex.ObservableSource

class FetchOssResult(imageResult: Ref.ObjectRef<TaskIdResult>) : (Long) -> ObservableSource<out ResultDataOss>{

    private val imageResult = imageResult

    override fun invoke(tick: Long): ObservableSource<out ResultDataOss> {
        return ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)
    }
}
