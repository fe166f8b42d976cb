/*
 * Stores the audio URL, reports 40% progress, then fails by throwing when the upload is in the
 * error state or its code is not 10000.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref


import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo

class Wav2lipResult2(
    private val audioUrl: Ref.ObjectRef<String>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback,
) : (UploadFileProgressInfo) -> Unit {
    override fun invoke(it: UploadFileProgressInfo) {
        // An empty url leaves the value already held in audioUrl unchanged.
        if (it.url != "") {
            audioUrl.element = it.url
        }
        // Progress is reported before the checks, so 40 is sent even for an upload that then
        // fails.
        progress.element = 40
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
