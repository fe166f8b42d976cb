/*
 * Maps a completed upload to the gender-change request by calling genderChanging2Pic with the url
 * held in the shared imageUriList reference, which GenderChanging2ImageUpload5 fills after a
 * successful upload, plus the chosen gender type and watermark.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.service.GenderType

import io.reactivex.ObservableSource

class GenderChanging2ImageResult1(
    private val imageUriList: Ref.ObjectRef<String>,
    private val genderType: GenderType,
    private val watermark: String
) : Lambda<ObservableSource<out TaskIdResult>>(1), Function1<UploadFileProgressInfo, ObservableSource<out TaskIdResult>> {
    /**
     * The UploadFileProgressInfo argument is unused; the url comes only from the shared reference.
     */
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // 需要先获得上传的图片url才能获得结果
        return ImageEffectModule.dewatermarkRepository.genderChanging2Pic(imageUriList.element, genderType,
            watermark)
    }
}
