/*
 * Code 10000 passes the filter and 100602 is dropped, so polling continues; any other code throws
 * with getTaskIdResultException's message.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss

object ReplaceFaceOfMultifaceResult5Check : Function1<ResultDataOss, Boolean> {

    override fun invoke(it: ResultDataOss): Boolean {
        if (it.code != 10000 && it.code != 100602) {
            throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "生成失败"))
        }
        return it.code == 10000
    }
}
