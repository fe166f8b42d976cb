/*
 * Request step of the gender-detection chain: ignores the upload info and sends the URL list
 * collected by GenderTypeUploadCallback to genderType, which emits an ImageResult.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.ObservableSource

internal class GenderTypeRepositoryCall(
    private val imageUriList: ArrayList<String>
) : (UploadFileProgressInfo) -> ObservableSource<out ImageResult> {

    override fun invoke(uploadFileProgressInfo: UploadFileProgressInfo): ObservableSource<out ImageResult> {
        return ImageEffectModule.dewatermarkRepository.genderType(imageUriList)
    }
}
