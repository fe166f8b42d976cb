/*
 * Filters polled results: any code other than 100602 or 10000 aborts the stream with an exception,
 * as does a task whose tag is no longer registered. Code 100602 returns false, so the tick is
 * dropped and polling goes on. Code 10000 returns true and passes on.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

internal class AiPaintingResultCheck(private val tagTaskID: Ref.ObjectRef<String>) :
    (ResultDataOss) -> Boolean {
    override fun invoke(it: ResultDataOss): Boolean {
        if (it.code != 100602 && it.code != 10000) {
            val msg = StringBuilder("转化失败").append(it.code).toString()
            throw Exception(ImageEffectModule.getTaskIdResultException(it.message, msg))
        } else if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            throw Exception("任务取消")
        }
        return it.code == 10000
    }

}
