/*
 * Checks run in order. First, a code other than 10000 or 100602 throws with
 * getTaskIdResultException's text. Then a false getReqTaskIdState for the tag id throws even on
 * 10000, so cancellation wins over success. Only 10000 returns true.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

/**
 * Passes the finished result (10000); 100602 is still running; any other code fails the task.
 * A task the caller cancelled (getReqTaskIdState false) ends with "任务取消".
 */
class ImageEffectModuleTextToImageResult52(private val tagTaskID: Ref.ObjectRef<String>) : Function1<ResultDataOss, Boolean> {
    override fun invoke(it: ResultDataOss): Boolean {
        if (it.code != 10000 && it.code != 100602) {
            throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "生成失败"))
        }
        if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            throw Exception("任务取消")
        }
        return it.code == 10000
    }
}
