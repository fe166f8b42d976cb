/*
 * Returns true only when the shared counter equals the file list size, for example a counter of 3
 * with three files; the progress info is unused.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.UploadFileProgressInfo
import java.io.File
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class FrameInsertionCheck(
    private val inNum: Ref.IntRef,
    private val arrayList: ArrayList<File>
) : Function1<UploadFileProgressInfo, Boolean> {

    override fun invoke(it: UploadFileProgressInfo): Boolean {
        return inNum.element == arrayList.size
    }
}
