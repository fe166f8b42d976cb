/*
 * Supplies the query and the check of a polling chain for a separation task; every poll asks about
 * the task id the ref holds at that moment.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

/** One poll of the separation task's result at the given tick. */
internal fun spleeterResultQuery(taskIdResult: Ref.ObjectRef<TaskIdResult>, tick: Long): ObservableSource<out ResultDataOss> =
    ImageEffectModule.getResultAtOssRepository.getResult(taskIdResult.element.task_id)

/** Passes the finished result (10000); 100602 is still running; any other code fails the task. */
internal fun spleeterStatusCheck(result: ResultDataOss): Boolean {
    // Same code rules as the colouring check, with its own failure text and without the
    // cancellation test.
    if (result.code != 10000 && result.code != 100602) {
        throw Exception(ImageEffectModule.getTaskIdResultException(result.message, "分离失败"))
    }
    return result.code == 10000
}
