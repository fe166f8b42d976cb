/*
 * Filter predicate for polling results. Code 10000 passes, 100602 is dropped so polling continues,
 * and any other code throws with the task's message.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss

/**
 * 处理返回结果
 */
internal object FaceReplacementResult6Check : (ResultDataOss) -> Boolean {
    override fun invoke(it: ResultDataOss): Boolean {
        when (it.code) {// 10000 与 100602 以外的状态码视为任务失败
            10000, 100602 -> {}
            else -> throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "人脸替换任务失败"))
        }
        return it.code == 10000
    }

}
