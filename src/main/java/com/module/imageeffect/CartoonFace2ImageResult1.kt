/*
 * Submits the cartoon face task after the upload, returning the request that yields its task id.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

/**
 * 图片上传后 提交卡通脸任务
 */
internal class CartoonFace2ImageResult1(private val cartoonType: String,
                                        private val imageUriList: Ref.ObjectRef<String?>,
                                        private val watermark: String) : (UploadFileProgressInfo) -> ObservableSource<out TaskIdResult?> {

    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // Ignores the upload info and reads the URL the upload step stored in the shared ref; null
        // is sent as an empty string.
        return ImageEffectModule.dewatermarkRepository.cartoonFaceImage(cartoonType, imageUriList.element ?: "", watermark)
    }

}
