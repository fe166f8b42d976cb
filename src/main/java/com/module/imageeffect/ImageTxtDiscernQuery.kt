/*
 * Maps each polling tick to a fetch of the task's current result, reading the task id from a
 * reference that ImageTxtDiscernPoll fills.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import io.reactivex.ObservableSource

import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.repository.GetNewUrlRepository

internal class ImageTxtDiscernQuery(
    private val imageResult: Ref.ObjectRef<ImageResult>
) : (Long) -> ObservableSource<out ResultDataEntity> {

    override fun invoke(time: Long): ObservableSource<out ResultDataEntity> {
        // The tick value is ignored and the id is read at call time, so the reference must be set
        // before the first tick.
        return GetNewUrlRepository.getResult(imageResult.element.data.taskId)
    }
}
