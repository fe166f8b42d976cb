/*
 * Ends polling on code 10000 and throws on 100603 or -1 so that the stream errors; any other code
 * keeps polling.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss

object ResolutionChangeResultCheck : (ResultDataOss) -> Boolean {

    override fun invoke(it: ResultDataOss): Boolean {
        when (it.code) {
            100603,
            -1 -> {
                throw Exception("处理失败")
            }
        }
        return it.code == 10000
    }
}
