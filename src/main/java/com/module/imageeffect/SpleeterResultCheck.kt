/*
 * Code 10000 passes, 100602 is dropped so polling continues, and any other code throws with a
 * split-failure default message.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss

internal object SpleeterResultCheck : (ResultDataOss) -> Boolean {
    override fun invoke(it:ResultDataOss):Boolean {
        if (it.code != 10000 && it.code != 100602) {
            throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "分离失败"))
        }
        return it.code == 10000
    }
}
