/*
 * Error path for one upload: it still advances the shared counter and appends a FaceInfo with a
 * blank face, so the counter keeps pace with failures.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.bean.FaceInfo

class ReplaceFaceOfMultifaceResult2(
    private val inNum: Ref.IntRef,
    private val faces: java.util.ArrayList<FaceInfo>
) : Function1<Throwable?, Unit> {

    override fun invoke(it: Throwable?) {
        inNum.element++
        val item = FaceInfo()
        item.index = inNum.element
        item.face = ""
        faces.add(item)
    }
}
