/*
 * Screens a polled result: code 10000 passes, code 100602 is dropped so polling continues, and any
 * other code throws.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss

object ImageEffectModuleTransTextOfOnerResult32 : (ResultDataOss) -> Boolean {
    override fun invoke(it: ResultDataOss): Boolean {
        if (it.code != 10000 && it.code != 100602) {
            // The message comes from getTaskIdResultException, with a fixed failure text as its
            // fallback.
            throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "合成失败"))
        }
        return it.code == 10000
    }

}
