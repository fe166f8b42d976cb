/*
 * Poll stop test. Codes other than 100602 and 10000 throw an error built from the message and
 * code. A cancelled, untracked tag throws "任务取消". Otherwise, polling stops only on 10000.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

class TextToImageResult52(private val tagTaskID: Ref.ObjectRef<String>) : Function1<ResultDataOss, Boolean> {
    override fun invoke(it: ResultDataOss): Boolean {
        if (it.code != 100602 && it.code != 10000) throw Exception(
            ImageEffectModule.getTaskIdResultException(
                errorShow = it.message,
                errorHide = "转化失败${it.code}"
            )
        )

        return if (ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            it.code == 10000
        } else {
            throw Exception("任务取消")
        }
    }
}
