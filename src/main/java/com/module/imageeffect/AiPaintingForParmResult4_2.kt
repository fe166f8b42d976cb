/*
 * Filters polled results, throwing to end polling on a failure code or once the task tag is no
 * longer registered.
 */
package com.module.imageeffect

import app.util.text.TextHelper

import com.module.imageeffect.entity.ResultDataOss

import kotlin.jvm.internal.Ref

class AiPaintingForParmResult4_2(private val tagTaskID: Ref.ObjectRef<String>): (ResultDataOss) -> Boolean {
    override fun invoke(result: ResultDataOss): Boolean {
        // 100602 keeps polling, 10000 means the result is ready; anything else fails
        if (result.code != 100602
            && result.code != 10000
        ) {
            throw Exception(
                ImageEffectModule.getTaskIdResultException(
                    result.message,
                    TextHelper.newBuilderOf("转化失败").append(result.code)
                        .toString()
                )
            )
        }
        // The cancel check runs after the code check, so code 100602 for a registered task returns
        // false and polling goes on, while an accepted code for an unregistered task throws.
        if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element)) throw Exception("任务取消")
        return result.code == 10000
    }
}
