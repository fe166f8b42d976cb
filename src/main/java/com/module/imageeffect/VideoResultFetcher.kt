/*
 * Fetches one video result per poll tick, ignoring the tick count. The task id is read from the
 * ref that VideoTaskIdMapper fills before polling starts.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class VideoResultFetcher constructor(
    private val taskIdResult: Ref.ObjectRef<TaskIdResult>,
) : Function1<Long, ObservableSource<out ResultDataOss>> {
    override fun invoke(it: Long): ObservableSource<out ResultDataOss> {
        // The ref is read on every call, so it must already hold a TaskIdResult.
        return ImageEffectModule.getResultAtOssRepository.getResult(taskIdResult.element.task_id)
    }
}
