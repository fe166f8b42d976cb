/*
 * Decides whether a polled result ends polling: codes 100603 and -1 throw, as does a tag whose
 * getReqTaskIdState is false; code 10000 passes, and other codes are dropped so polling continues.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

class OldPicPaintResult22(private val tagTaskID: Ref.ObjectRef<String>) : Function1<ResultDataOss, Boolean> {
    override fun invoke(it: ResultDataOss): Boolean {
        if (it.code == 100603 || it.code == -1) throw Exception("处理失败")
        if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element)) throw Exception("任务取消")
        return it.code == 10000
    }
}
