/*
 * Decides which polled results pass. Unknown codes and cancelled tags throw, which ends polling
 * through the error path. Code 100602 returns false and waits for the next tick. Code 10000
 * passes.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

internal class ImageEffectModulePhotoClearAsyncResult4Sub2(
    private val tagTaskID: Ref.ObjectRef<String>,
) : (ResultDataOss) -> Boolean {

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
