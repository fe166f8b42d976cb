/*
 * Handles an upload event: stores its URL for later steps, reports 30% progress, and throws unless
 * the upload succeeded with code 10000.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import kotlin.jvm.internal.Ref

internal class Text2VoiceResult6(
    val imageUriList: Ref.ObjectRef<String?>,
    val progress: Ref.IntRef,
    val callback: RequestCallback
) : Function1<UploadFileProgressInfo, Unit> {

    override fun invoke(info: UploadFileProgressInfo) {
        // Stored before the checks, so the URL is written even when the event then throws.
        this.imageUriList.element = info.url
        progress.element = 30
        callback.onProgress(progress.element)
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        } else {
            if (info.code == 10000) {
            } else {
                throw Exception("上传失败：$info")
            }
        }
    }

}
