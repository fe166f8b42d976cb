/*
 * Filter for the coloring poll that lets only finished results through. It throws, ending the
 * stream, on an unknown code or when the tag is no longer active.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.ResultDataOss

class PhotoColoringAsyncResult4Lambda2(
    val tagTaskID: Ref.ObjectRef<String>
) : (ResultDataOss) -> Boolean {
    override fun invoke(it: ResultDataOss): Boolean {
        // Any code other than 10000 (done) or 100602 (still running) is a failure
        if (it.code != 10000 && it.code != 100602) {
            throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "生成失败"))
        }
        if (!ImageEffectModule.getReqTaskIdState(tagTaskID.element)) {
            throw Exception(
                    "任务取消"
            )
        }
        return it.code == 10000
    }
}
