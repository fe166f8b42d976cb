/*
 * Ignores the upload progress info it receives and starts the face style transfer request with the
 * image URL held in the shared ref when it is called, plus the fixed temp URL, model,
 * image-or-video flag and watermark.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

/**
 * @note 人脸特效
 */
class FaceStyleTransferUpload(
    private val imageUrl: Ref.ObjectRef<String>,
    private val tempImageUrl: String,
    private val aimodel: String,
    private val imageOrVideo: Boolean,
    private val watermark: String
) : Function1<UploadFileProgressInfo, ObservableSource<out TaskIdResult>> {

    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        return ImageEffectModule.dewatermarkRepository.faceStyleTransfer(
            imageUrl.element,
            tempImageUrl,
            aimodel,
            imageOrVideo,
            watermark
        )
    }
}
