/*
 * Handles each upload progress event. It records the uploaded URL, sets progress to 30 and reports
 * it, then throws to fail the stream if the state is ERROR or the code is not 10000.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import java.util.ArrayList

class Text2VideoUploadProgress(
    private val imageUriList: ArrayList<String>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback
): (UploadFileProgressInfo) -> Unit {

    override fun invoke(info: UploadFileProgressInfo) {
        // The URL is appended before either check, so even a failed upload adds its url to the
        // list.
        imageUriList.add(info.url)
        progress.element = 30
        callback.onProgress(progress.element)
        when(info.state) {
            ProcessState.ERROR -> throw Exception( "上传失败")
            else -> {
            }
        }
        when(info.code) {
            10000 -> {
            }
            else -> {
                throw Exception("上传失败：" + info)
            }
        }
    }

}
