/*
 * Submits the face replacement task with the URLs held in the shared references. The incoming
 * upload event is not read.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo

import io.reactivex.ObservableSource

/**
 * 提交人脸替换任务
 */
internal class FaceReplacementResult5(
    val faceImageUrl: Ref.ObjectRef<String?>,
    val tplUrl: Ref.ObjectRef<String?>,
    val audioUrl: Ref.ObjectRef<String?>,
    val watermark: String
) : (UploadFileProgressInfo) -> ObservableSource<out TaskIdResult?>? {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult?>? {
        // A reference still holding null is sent as an empty string. For example, an audio URL
        // that was never set becomes "".
        return ImageEffectModule.dewatermarkRepository.faceReplacement(
            faceImageUrl.element ?: "",
            tplUrl.element ?: "",
            audioUrl.element ?: "",watermark
        )
    }


}
