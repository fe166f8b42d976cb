/*
 * Checks a mask upload result the same way as DeWatermarkResult1, but stores the url in maskUrl
 * and reports progress 60.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class DeWatermarkResult3(
    @JvmField val maskUrl: Ref.ObjectRef<String>,
    @JvmField val progress: Ref.IntRef,
    @JvmField val callback: RequestCallback
) : Lambda<Unit>(1), Function1<UploadFileProgressInfo, Unit> {
    override fun invoke(info: UploadFileProgressInfo) {
        // Written before validation, so maskUrl holds the url even from a failed upload.
        maskUrl.element = info.url
        progress.element = 60
        callback.onProgress(60)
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
