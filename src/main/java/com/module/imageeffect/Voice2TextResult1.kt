/*
 * Records the uploaded file's URL, reports 30% progress, then fails by throwing when the upload is
 * in the error state or its code is not 10000.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref


import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo

class Voice2TextResult1(
    private val imageUriList: Ref.ObjectRef<String>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback,
) : (UploadFileProgressInfo) -> Unit {
    override fun invoke(it: UploadFileProgressInfo) {
        // The URL and the progress are set before the checks, so 30 is reported even for an upload
        // that then fails.
        imageUriList.element = it.url
        progress.element = 30
        callback.onProgress(progress.element)
        when {
            it.state == ProcessState.ERROR -> {
                throw Exception("上传失败")
            }

            it.code != 10000 -> {
                throw Exception("上传失败：$it")
            }
        }
    }
}
