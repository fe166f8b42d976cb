/*
 * Handles one music upload progress event: it stores a non-empty URL in the shared reference, sets
 * shared progress to 50 and reports it, then throws on an ERROR state.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo

class MusicUploadProgress(
 private val musicUrl: Ref.ObjectRef<String>,
 private val progress: Ref.IntRef,
 private val callback: RequestCallback
) : (UploadFileProgressInfo) -> Unit {
    override fun invoke(info: UploadFileProgressInfo) {
        if (info.url != "") {
         musicUrl.element = info.url
        }
        progress.element = 50
        callback.onProgress(50)
        // Progress 50 is reported before the error check, so a failed upload still reports it.
        if (info.state == ProcessState.ERROR) {
            throw java.lang.Exception("上传失败")
        }
    }
}
