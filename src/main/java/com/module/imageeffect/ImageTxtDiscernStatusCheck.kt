/*
 * Ends polling by returning true once status is 2, and throws when status or code is -1, which
 * fails the stream.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataEntity

internal object ImageTxtDiscernStatusCheck : (ResultDataEntity) -> Boolean {

    override fun invoke(result: ResultDataEntity): Boolean {
        if (result.data.status == -1 || result.code == -1) {
            throw Exception("图文识别处理失败")
        }
        return result.data.status == 2
    }
}
