/*
 * Records the audio upload URL in a shared reference, reports progress 90, and throws only when
 * the event is in ERROR state.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo

/**
 * 上传 音频
 */
internal class FaceReplacementResult4(
    val audioUrl: Ref.ObjectRef<String?>,
    val progress: Ref.IntRef,
    val callback: RequestCallback
) :
    (UploadFileProgressInfo) -> Unit {
    override fun invoke(it: UploadFileProgressInfo) {
        // An empty URL keeps any earlier audioUrl value instead of overwriting it.
        it.url.takeIf { it.isNotEmpty() }?.let {
            audioUrl.element = it
        }
        progress.element = 90
        callback.onProgress(progress.element)
        when (it.state) {
            ProcessState.ERROR -> throw java.lang.Exception("上传失败：" + it.url)
            else -> {}
        }
    }

}
