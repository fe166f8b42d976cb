/*
 * Poll filter: returns true only for code 10000 and false for 100602. Any other code throws with
 * getTaskIdResultException's text, so the stream errors.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss

/**
 * Passes the finished result (10000); 100602 is still running; any other code fails the task.
 */
object DeWatermarkResult52 : Function1<ResultDataOss, Boolean> {
    override fun invoke(it: ResultDataOss): Boolean {
        if (it.code != 10000 && it.code != 100602) {
            throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "生成失败"))
        }
        return it.code == 10000
    }
}
