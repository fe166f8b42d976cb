/*
 * The tick value is ignored. Each call reads data.taskId of the ImageResult held in the ref at
 * that moment and asks GetNewUrlRepository.getResult for that task's state.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.repository.GetNewUrlRepository
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

/**
 * One poll of a task of the task service (receivecmd): the task id is read from the ref at each
 * tick, so the step before must have set it.
 */
class GenderPollSource(private val imageResult: Ref.ObjectRef<ImageResult>) : Function1<Long, ObservableSource<out ResultDataEntity>> {
    override fun invoke(it: Long): ObservableSource<out ResultDataEntity> {
        return GetNewUrlRepository.getResult(imageResult.element.data.taskId)
    }
}
