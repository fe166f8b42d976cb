/*
 * Filters poll results: 10000 passes, 100602 is dropped, and any other code throws.
 */
package com.module.imageeffect

import com.module.imageeffect.ImageEffectModule.getTaskIdResultException
import com.module.imageeffect.entity.ResultDataOss

/**
 * 10000 表示合成完成, 100602 表示仍在处理中, 其它结果码视为失败
 */
object Image3DPollCheck : (ResultDataOss) -> Boolean {
    override fun invoke(it: ResultDataOss): Boolean {
        // The exception text comes from getTaskIdResultException with a fallback text, and
        // throwing ends the polling stream.
        return if (it.code != 100602 && it.code != 10000)
            throw Exception(getTaskIdResultException(it.message,"合成失败"))
        else it.code == 10000
    }
}
