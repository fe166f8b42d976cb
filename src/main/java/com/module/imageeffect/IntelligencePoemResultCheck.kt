/*
 * Filters polled results. Code 10000 passes, and 100602 is dropped so polling goes on. Any other
 * code throws, which ends the stream with an error.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss

internal object IntelligencePoemResultCheck : (ResultDataOss) -> Boolean {
    override fun invoke(it: ResultDataOss): Boolean {
        // 轮询是否成功
        if (it.code != 100602 && it.code != 10000) {
            throw Exception(
                ImageEffectModule.getTaskIdResultException(
                    it.message,
                    "转化失败${it.code}"
                )
            )
        }
        return it.code == 10000
    }
}
