/*
 * Records the upload's url in the shared ref and reports progress 30. It then rejects the upload
 * by throwing if the state is ERROR or the code differs from 10000.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import kotlin.jvm.internal.Ref

/**
 * Stores the uploaded file url and fails when the upload did not succeed.
 */
private class Text2VoiceResult11(
    private val imageUriList: Ref.ObjectRef<String?>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback
) : (UploadFileProgressInfo) -> Unit {
    override fun invoke(info: UploadFileProgressInfo) {
        // This assignment comes before both checks, so a failed upload still leaves its url in the
        // ref and progress at 30.
        imageUriList.element = info.url
        progress.element = 30
        callback.onProgress(progress.element)
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        }
        if (info.code != 10000) {
            throw Exception("上传失败：$info")
        }
    }

}
