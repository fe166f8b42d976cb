/*
 * Filter predicate for text-to-video polling that passes only finished results and fails the
 * stream on a failed status.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataEntity

object Text2VideoStatusCheck: (ResultDataEntity) -> Boolean {

    // -1: failed, 2: done
    override fun invoke(it: ResultDataEntity): Boolean {
        if (it.data.status == -1) {
            throw Exception("合成失败")
        }
        // Any other status is dropped, so polling goes on.
        return it.data.status == 2
    }
}
