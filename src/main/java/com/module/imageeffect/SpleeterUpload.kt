/*
 * Handles an upload result in the split flow. It stores the returned URL for SpleeterSplit,
 * reports 30 percent progress, then throws on an error state or on any code other than 10000.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.SpleeterRequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import kotlin.jvm.internal.Ref

internal class SpleeterUpload(
    val imageUriList: Ref.ObjectRef<String>,
    val progress: Ref.IntRef,
    val callback: SpleeterRequestCallback
) : (UploadFileProgressInfo) -> Unit {
    override operator fun invoke(info : UploadFileProgressInfo) {
        imageUriList.element = info.url

        progress.element = 30
        callback.onProgress(progress.element)
        // A throw here ends the chain before SpleeterSplit runs, but the URL and progress 30 set
        // above have already been applied.
        when {
            info.state == ProcessState.ERROR -> {
                throw Exception("上传失败")
            }
            info.code != 10000 -> {
                throw Exception("上传失败：$info")
            }
        }
    }
}
