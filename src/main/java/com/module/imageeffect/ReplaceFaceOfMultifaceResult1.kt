/*
 * Runs once per uploaded face. It records a FaceInfo carrying the returned URL, sets the shared
 * progress to 15, and then throws if the state is ERROR or the code is not 10000.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.entity.bean.FaceInfo

class ReplaceFaceOfMultifaceResult1(
    private val inNum: Ref.IntRef,
    private val faces: java.util.ArrayList<FaceInfo>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback
) : Function1<UploadFileProgressInfo, Unit> {

    override fun invoke(info: UploadFileProgressInfo) {
        // The counter is bumped before use, so a counter at 0 gives this face index 1.
        inNum.element++

        val item = FaceInfo()
        item.index = inNum.element
        item.face = info.url
        // The entry is added before the checks below, so a rejected upload still leaves its
        // FaceInfo in faces.
        faces.add(item)

        progress.element = 15
        callback.onProgress(15)

        //上传状态判断
        if (info.state == ProcessState.ERROR) //error 代表上传失败
            throw Exception("上传失败：${info.url}")
        //上传状态判断
        if (info.code != 10000) {
            val sb = StringBuilder("上传失败：").apply {
                append(info.code)
            }
            throw Exception(sb.toString())
        }
    }
}
