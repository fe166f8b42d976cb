/*
 * Classifies each polled result: code 10000 passes it on, 100602 drops it, and any other code
 * throws, becoming an error on the stream.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss

/**
 * 10000 表示成功获取视频, 100602 表示仍在处理中, 其他视为失败
 */
internal object ArtSignatureListSubscribe12 : (ResultDataOss) -> Boolean {

    override fun invoke(it: ResultDataOss): Boolean {
        if (it.code != 100602 && it.code != 10000) {
            throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "签名失败"))
        } else {
            return it.code == 10000
        }
    }

}
