/*
 * Handles each upload progress item from the mask step by recording the returned url in the shared
 * Ref and reporting a fixed progress of 12. It turns an error state into an exception that ends
 * the stream.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import kotlin.jvm.internal.Ref

class ImageEffectModuleAiPaintv2Result2(
    private val imageMaskUrl: Ref.ObjectRef<String>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback,
) : Function1<UploadFileProgressInfo, Unit> {
    override fun invoke(info: UploadFileProgressInfo) {
        // An empty url, as in the no-mask placeholder, leaves the earlier mask url in place.
        if (info.url != "") {
            imageMaskUrl.element = info.url
        }

        progress.element = 12
        callback.onProgress(progress.element)
        // Progress is reported before this check, so a failing upload still sends 12 first.
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        }
    }
}
