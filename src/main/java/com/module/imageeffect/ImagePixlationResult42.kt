/*
 * Code 10000 passes as finished and 100602 is dropped so that polling goes on. Any other code
 * throws with a failure message.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss

object ImagePixlationResult42 : Function1<ResultDataOss, Boolean> {
    override fun invoke(it: ResultDataOss): Boolean {
        if (it.code == 100602 || it.code == 10000) {
            return it.code == 10000
        } else {
            throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "合成失败"))
        }
    }
}
