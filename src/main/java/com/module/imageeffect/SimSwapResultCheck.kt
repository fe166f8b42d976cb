/*
 * Sorts polled results by code. 10000 passes, 100602 is dropped so polling goes on, and any other
 * code throws.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss

internal object SimSwapResultCheck : (ResultDataOss) -> Boolean {
    override fun invoke(it:ResultDataOss):Boolean {
        if (it.code != 10000 && it.code != 100602) {
            throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "生成失败"))
        }
        return it.code == 10000
    }
}
