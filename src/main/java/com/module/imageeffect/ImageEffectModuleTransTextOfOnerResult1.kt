/*
 * Checks an upload-progress event and records the uploaded URL in the shared imageUrl ref. It sets
 * progress to 30, then throws when the upload state is ERROR or the code is not 10000.
 */
package com.module.imageeffect

import app.util.text.TextHelper
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

class ImageEffectModuleTransTextOfOnerResult1 constructor(
    private val imageUrl: ObjectRef<String?>,
    private val progress: IntRef,
    private val callback: RequestCallback
) : (UploadFileProgressInfo) -> Unit {
    override fun invoke(info: UploadFileProgressInfo) {
        val url = info.url
        // The URL is stored before the checks, so imageUrl is set even when an exception follows.
        imageUrl.element = url
        progress.element = 30


        callback.onProgress(30)
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        }
        // 10000 counts as success here. Any other code throws with a message that
        // TextHelper.describeUploadInfo builds from the info.
        if (info.code != 10000) {
            val errorMsg = TextHelper.describeUploadInfo(info, TextHelper.newBuilderOf("上传失败："))
            throw Exception(errorMsg)
        }
    }

}
