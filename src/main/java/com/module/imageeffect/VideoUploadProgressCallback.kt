/*
 * Handles an upload progress event. It stores the uploaded url for later steps and reports 30%
 * progress. It throws when the upload failed, ending the chain with that message.
 */
package com.module.imageeffect

import app.util.text.TextHelper
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import kotlin.jvm.internal.Ref

internal class VideoUploadProgressCallback constructor(
    private val imageUrl: Ref.ObjectRef<String>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback,
) : Function1<UploadFileProgressInfo, Unit> {
    override fun invoke(info: UploadFileProgressInfo) {
        // This is written before the error check, so the url is stored even for a failed upload.
        imageUrl.element = info.url
        //30% 上传成功，回调UI界面进行进度展示
        progress.element = 30
        callback.onProgress(progress.element)
        // An ERROR state gives the plain message. A code other than 10000 with any other state
        // gets a detail message built from info.
        if (info.state == ProcessState.ERROR || info.code != 10000) {
            throw Exception(
                when (info.state) {
                    ProcessState.ERROR -> {
                        "上传失败"
                    }
                    else -> {
                        TextHelper.buildUploadInfoDetailMsg(info, TextHelper.newBuilder("上传失败："))
                    }
                }
            )
        }
    }
}
