package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.ResultDataOss

/**
 * Returning true completes the poll after this item is emitted.
 */
class ReplaceFaceOfRoopMultip7Step2 constructor(
    private val tagTaskID: Ref.ObjectRef<String>,
) : (ResultDataOss) -> Boolean {

    override fun invoke(it: ResultDataOss): Boolean {
        // Stop polling once the task is no longer tracked or has finished
        return !ImageEffectModule.getReqTaskIdState(tagTaskID.element) || it.code == 10000
    }
}
