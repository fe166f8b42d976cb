package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.ResultDataOss

/**
 * Returning true completes the poll after this item is emitted; a failure code ends it with an
 * error.
 */
class ReplaceFaceOfRoopMultip7Step2 constructor(
    private val tagTaskID: Ref.ObjectRef<String>,
) : (ResultDataOss) -> Boolean {

    override fun invoke(it: ResultDataOss): Boolean {
        //10000正常 100602生成中
        if (it.code != 10000 && it.code != 100602) throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "生成失败"))
        // Stop polling once the task is no longer tracked or has finished
        return !ImageEffectModule.getReqTaskIdState(tagTaskID.element) || it.code == 10000
    }
}
