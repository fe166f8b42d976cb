/*
 * Filters OSS results: code 10000 passes, 100602 is dropped, and any other code throws.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import kotlin.jvm.internal.Lambda

object DeWatermarkResult5Step2 : Lambda<Boolean>(1), Function1<ResultDataOss, Boolean> {
    override fun invoke(it: ResultDataOss): Boolean {
        // The exception text comes from getTaskIdResultException, built from the server message
        // and "生成失败".
        if (it.code != 10000 && it.code != 100602) {
            throw Exception(
                ImageEffectModule.getTaskIdResultException(
                    it.message,
                    "生成失败"
                )
            )
        }
        return it.code == 10000
    }
}
