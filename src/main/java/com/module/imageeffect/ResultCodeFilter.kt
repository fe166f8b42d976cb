/*
 * Decides which polled results pass on: code 100603 raises a synthesis failure, a task not
 * reported active raises a cancellation, and otherwise only code 10000 passes.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.ResultDataOss

class ResultCodeFilter(
    private val tagTaskID: Ref.ObjectRef<String>
) : (ResultDataOss) -> Boolean {
    override fun invoke(result: ResultDataOss): Boolean {
        if (result.code == 100603) {
            throw java.lang.Exception("合成失败")
        }
        if (ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            //正常
            return result.code == 10000
        } else {
            //任务取消
            throw java.lang.Exception("任务取消")
        }

    }
}
