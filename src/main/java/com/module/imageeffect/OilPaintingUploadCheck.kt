/*
 * Records a non-empty uploaded audio URL and throws on an ERROR state. The URL is saved before the
 * check, so a failed upload's URL may still be stored.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import kotlin.jvm.internal.Ref

internal class OilPaintingUploadCheck(
    private val audioUrl: Ref.ObjectRef<String>
) : (UploadFileProgressInfo) -> Unit {
    override fun invoke(info: UploadFileProgressInfo) {
        if (info.url.isNotEmpty()) {
            audioUrl.element = info.url
        }
        if (info.state == ProcessState.ERROR) {
            // 上传失败
            throw Exception("上传失败：${info.url}")
        }
    }
}
