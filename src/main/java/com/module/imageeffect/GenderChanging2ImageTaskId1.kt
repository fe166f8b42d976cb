/*
 * Supplies one poll of the gender-change result: for each interval tick, whose Long value is
 * ignored, it asks getResultAtOssRepository for the result of the task_id held in the shared
 * imageResult reference.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import io.reactivex.ObservableSource

class GenderChanging2ImageTaskId1(
    private val imageResult: Ref.ObjectRef<TaskIdResult>
) : Lambda<ObservableSource<out ResultDataOss>>(1), Function1<Long, ObservableSource<out ResultDataOss>> {
    override fun invoke(it: Long): ObservableSource<out ResultDataOss> {
        // 根据taskId 去oss上获取结果
        return ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)
    }
}
