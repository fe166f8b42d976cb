/*
 * Decides whether signature polling should stop. Code 10000 stops it, 100602 keeps it going, and
 * any other code throws an exception whose message is built by getTaskIdResultException.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss

object ImageEffectModuleArtSignatureResult12 : Function1<ResultDataOss, Boolean> {
    override fun invoke(it: ResultDataOss): Boolean {
        if (it.code != 100602 && it.code != 10000) {
            throw Exception(
                ImageEffectModule.getTaskIdResultException(
                    it.message,
                    "签名失败"
                )
            )
        }
        // This returns true only for 10000. A 100602 result returns false, so polling continues.
        return it.code == 10000
    }

}
