/*
 * Handles one upload progress event for frame insertion: it counts the event, sets progress to 5
 * and reports it, throws for errored or non-10000 uploads, and otherwise appends the uploaded URL
 * to the list.
 */
package com.module.imageeffect

import app.util.text.TextHelper
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * @note 图片插帧
 */
class FrameInsertionUpload(
    private val inNum: Ref.IntRef,
    private val frameImageUrl: ArrayList<String>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback
) : Function1<UploadFileProgressInfo, Unit> {

    override fun invoke(info: UploadFileProgressInfo) {
        // The count rises before the checks, so a rejected upload is still counted.
        inNum.element += 1

        // Each event sets progress back to 5 rather than adding to it.
        progress.element = 5
        callback.onProgress(progress.element)
        when {
            info.state == ProcessState.ERROR -> throw Exception(
                TextHelper.newBuilderOf("上传失败：").append(info.url).toString()
            )
            info.code != 10000 -> throw Exception(
                TextHelper.appendUploadInfo(
                    info,
                    TextHelper.newBuilderOf("上传失败：")
                )
            )
        }
        // Its url is added only after the checks, so a failed upload is not sent on.
        frameImageUrl.add(info.url)
    }
}
