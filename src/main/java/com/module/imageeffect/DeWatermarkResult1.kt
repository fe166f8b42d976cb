/*
 * Checks the image upload result in the dewatermark chain: it stores the url in imageUrl and
 * reports progress 30 before validating.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class DeWatermarkResult1(
    @JvmField val imageUrl: Ref.ObjectRef<String>,
    @JvmField val progress: Ref.IntRef,
    @JvmField val callback: RequestCallback
) : Lambda<Unit>(1), Function1<UploadFileProgressInfo, Unit> {
    override fun invoke(info: UploadFileProgressInfo) {
        // The url and progress are written before the checks, so even a failed upload overwrites
        // them.
        imageUrl.element = info.url
        progress.element = 30
        callback.onProgress(30)
        // 状态参数
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        }
        // 接口请求错误
        if (info.code != 10000) {
            throw Exception("上传失败：$info")
        }
    }
}
