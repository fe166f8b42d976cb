/*
 * Filters polled results. Codes other than the two listed throw, with a message built by
 * ImageEffectModule. An inactive tag also throws, ending polling. Only code 10000 passes;
 * in-progress results are dropped.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

class ReplaceFaceOfRoopResult22: Function1<ResultDataOss, Boolean> {
    private var tagTaskID = Ref.ObjectRef<String>()

    constructor(tagTaskID : Ref.ObjectRef<String>){
        this.tagTaskID = tagTaskID
    }

    override fun invoke(it: ResultDataOss): Boolean {
        //10000正常 100602生成中
        return if (it.code != 10000 && it.code != 100602) throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "生成失败")) else {
            if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element)){
                throw Exception("任务取消")
            }
            it.code == 10000
        }
    }
}
