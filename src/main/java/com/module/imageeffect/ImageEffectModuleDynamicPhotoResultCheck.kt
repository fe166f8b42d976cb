/*
 * Filter for polled results. It returns true on code 10000 and false on 100602, so polling goes
 * on. Any other code throws, with a message built from the result's message, or "" when that is
 * missing.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss

object ImageEffectModuleDynamicPhotoResultCheck : (ResultDataOss) -> Boolean {

    override fun invoke(it: ResultDataOss): Boolean {
        when {
            it?.code == 10000 -> return true
            it?.code != 100602 -> throw Exception(ImageEffectModule.getTaskIdResultException(it?.message ?: "", "生成失败"))
        }
        return it?.code == 10000
    }
}
