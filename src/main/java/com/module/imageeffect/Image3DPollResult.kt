/*
 * Fetches the stored task's result on each poll tick; the tick value is ignored.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref.ObjectRef
import com.module.imageeffect.ImageEffectModule.getResultAtOssRepository
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import io.reactivex.ObservableSource

/**
 * 按任务Id获取oss结果
 */
class Image3DPollResult (private val taskIdResult : ObjectRef<TaskIdResult?>)
    : (Long) -> ObservableSource<out ResultDataOss> {
    override fun invoke(it: Long):ObservableSource<out ResultDataOss> {
        // The holder must already be filled, as Image3DPoll does before polling; a null holder
        // makes the non-null assertion throw.
        return getResultAtOssRepository.getResult(taskIdResult.element!!.task_id)
    }
}
