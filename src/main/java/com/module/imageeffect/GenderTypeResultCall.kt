/*
 * Polling step for gender detection: the Long argument is ignored, and each call fetches the
 * result for the task ID held in imageResult, which must be set before the first call.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.repository.GetNewUrlRepository
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class GenderTypeResultCall(
    private val imageResult: Ref.ObjectRef<ImageResult>
) : (Long) -> ObservableSource<out ResultDataEntity> {

    override fun invoke(param: Long): ObservableSource<out ResultDataEntity> {
        return GetNewUrlRepository.getResult(imageResult.element.data.taskId)
    }
}
