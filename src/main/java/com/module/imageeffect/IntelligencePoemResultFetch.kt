package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

/** One poll of the poem task's result (the task id is read from the ref at each tick). */
internal fun intelligencePoemResultFetch(taskIdResult: Ref.ObjectRef<TaskIdResult>): (Long) -> ObservableSource<out ResultDataOss> =
    { ImageEffectModule.getResultAtOssRepository.getResult(taskIdResult.element.task_id) }
