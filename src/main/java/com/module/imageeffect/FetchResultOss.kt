/*
 * On each polling tick, fetches the task result by the task_id in the shared reference; the tick
 * value is ignored, and the reference must be set before the first tick.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import io.reactivex.ObservableSource

/**
 * 获取视频的Oss路径
 */
class FetchResultOss(
    private val imageResult:  Ref.ObjectRef<TaskIdResult>
) : (Long) -> ObservableSource<out ResultDataOss> {
    override fun invoke(tick: Long): ObservableSource<out ResultDataOss> {
        return ImageEffectModule.getResultAtOssRepository.getResult(
            imageResult.element.task_id
        )
    }
}
