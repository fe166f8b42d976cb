/*
 * Records each upload event in the shared count and the URL list, and sets progress to 5. It then
 * throws on an error state or on any code other than 10000.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo

class UploadProgressSubscriber(
    private val inNum: Ref.IntRef,
    private val frameImageUrl: ArrayList<String>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback
) : Function1<UploadFileProgressInfo, Unit> {
    override operator fun invoke(info: UploadFileProgressInfo) {
        // The count and URL are recorded before the checks, so a failed upload still counts toward
        // completion.
        inNum.element++
        frameImageUrl.add(info.url)
        progress.element = 5
        callback.onProgress(5)
        if (info.state == ProcessState.ERROR) {
            throw Exception(
                StringBuilder("上传失败：").append(info.url).toString()
            )
        } else {
            if (info.code != 10000) {
                throw Exception(StringBuilder("上传失败：").append(info).toString())
            }
        }
    }
}
