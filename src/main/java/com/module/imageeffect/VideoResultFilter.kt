/*
 * Keeps codes 10000 and 100602 in the video poll but passes only 10000. A task id that fails
 * getReqTaskIdState, or any other code, throws and ends polling.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

internal class VideoResultFilter constructor(
    private val tagTaskID: Ref.ObjectRef<String>,
) : Function1<ResultDataOss, Boolean> {
    override fun invoke(it: ResultDataOss): Boolean {
        if (it.code == 100602 || it.code == 10000) {
            if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
                throw Exception("任务取消")
            }
            return it.code == 10000
        } else {
            // Unlike the image filter there is no timeout check, so polling goes on while 100602
            // keeps arriving.
            throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "合成失败"))
        }
    }
}
