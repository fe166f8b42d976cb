/*
 * Maps each polling tick to one result request, ignoring the tick value and reading the task id
 * from the shared ref, which must already be set.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

/**
 * 艺术签名列表
 * 轮询时按任务 id 获取结果
 */
internal class ArtSignatureListSubscribe11(private val taskIdResult: Ref.ObjectRef<TaskIdResult>) : (Long) -> ObservableSource<out ResultDataOss?> {

    override fun invoke(it: Long): ObservableSource<out ResultDataOss> = ImageEffectModule.getResultAtOssRepository.getResult(taskIdResult.element.task_id)

}
