/*
 * Maps each polling tick to a result query for the text-to-video task whose id is held in the
 * shared ImageResult ref; the tick value itself is ignored.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.repository.GetNewUrlRepository
import io.reactivex.ObservableSource

class Text2VideoPollQuery(private val imageResult: Ref.ObjectRef<ImageResult>): (Long) -> ObservableSource<out ResultDataEntity> {
    override fun invoke(it: Long): ObservableSource<out ResultDataEntity> {
        // The ref has to be filled before the first tick, because the task id is read from it on
        // every call.
        return GetNewUrlRepository.getResult(imageResult.element.data.taskId)
    }

}
