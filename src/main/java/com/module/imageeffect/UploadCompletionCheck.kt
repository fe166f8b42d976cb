/*
 * Lets an upload event through only when the shared count equals the number of files, that is,
 * once every file has been counted.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.UploadFileProgressInfo
import java.io.File

class UploadCompletionCheck(
    private val inNum: Ref.IntRef,
    private val arrayList: java.util.ArrayList<File>
) : Function1<UploadFileProgressInfo, Boolean> {
    override operator fun invoke(uploadInfo: UploadFileProgressInfo) = inNum.element == arrayList.size
}
