/*
 * Decides when the result polling stops.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss

object DouPaiResult22 : (ResultDataOss) -> Boolean {
    override fun invoke(it: ResultDataOss): Boolean {
        // Code 10000 ends polling, 100602 keeps it going, and any other code throws, ending the
        // stream with an error.
        if (!(it.code == 10000 || it.code == 100602)) {
            throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "生成失败"))
        }
        return it.code == 10000
    }
}
