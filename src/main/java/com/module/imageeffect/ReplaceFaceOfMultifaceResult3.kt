/*
 * Returns true only once the shared counter equals the file count, ignoring its argument. For
 * example, three files pass after three handler calls.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.UploadFileProgressInfo

import java.io.File

class ReplaceFaceOfMultifaceResult3(
    private val inNum: Ref.IntRef,
    private val arrayList: java.util.ArrayList<File>
) : Function1<UploadFileProgressInfo, Boolean> {

    override fun invoke(it: UploadFileProgressInfo): Boolean {
        return inNum.element == arrayList.size
    }
}
