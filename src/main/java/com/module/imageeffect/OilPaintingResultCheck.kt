/*
 * Filters polled oil-painting results. Code 10000 passes, and 100602 is dropped so polling goes
 * on. Other codes throw and end the stream.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss

internal object OilPaintingResultCheck : (ResultDataOss) -> Boolean {
    override fun invoke(it: ResultDataOss): Boolean {
        // 轮询是否成功
        if (it.code != 10000 && it.code != 100602) {
            throw Exception(
                ImageEffectModule.getTaskIdResultException(
                    it.message,
                    "油画任务失败"
                )
            )
        }
        return it.code == 10000
    }
}
