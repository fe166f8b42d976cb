/*
 * Filters polled results. Codes other than 10000 and 100602 error the stream. A tag that is no
 * longer active errors it with "任务取消". Code 100602 is dropped as pending, and 10000 passes.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Ref

internal class ImageEffectModulePhotoClearAsyncResult1Sub2(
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
