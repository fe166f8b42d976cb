/*
 * Handles one background upload progress event: it stores a non-empty URL in the shared reference,
 * sets shared progress to 40 and reports it, then turns an ERROR state into an exception that ends
 * the stream.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo

class BackgroundUploadProgress(
    private val backgroundUrl: Ref.ObjectRef<String>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback
) : (UploadFileProgressInfo) -> Unit {
    override fun invoke(info: UploadFileProgressInfo) {
        // An empty URL leaves any earlier value in place.
        if (info.url != "") {
            backgroundUrl.element = info.url
        }
        progress.element = 40
        callback.onProgress(40)
        // Progress 40 is reported even for a failed upload, before the throw.
        if (info.state == ProcessState.ERROR) {
            throw java.lang.Exception("上传失败")
        }
    }
}
