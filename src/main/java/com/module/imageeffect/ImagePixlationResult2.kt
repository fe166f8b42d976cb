/*
 * Stores the color image URL and reports 50% progress. An empty URL, such as the one in the
 * placeholder from ImagePixlationResult1, leaves colorUrl unchanged.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import kotlin.jvm.internal.Ref

class ImagePixlationResult2(
    private val colorUrl: Ref.ObjectRef<String?>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback
) : Function1<UploadFileProgressInfo, Unit> {
    override fun invoke(result: UploadFileProgressInfo) {
        //6. 上传成功
        if (result.url != "") {
            colorUrl.element = result.url
        }

        progress.element = 50
        callback.onProgress(progress.element)
        // The error check runs after progress is reported, so 50% is sent even when this upload
        // failed.
        if (result.state == ProcessState.ERROR) throw  java.lang.Exception("上传失败")
    }
}
