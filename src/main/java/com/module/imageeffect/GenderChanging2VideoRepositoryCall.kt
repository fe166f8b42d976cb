/*
 * Second step of the gender-to-video chain: ignores the upload info it receives and starts the
 * gender-changing request with the URL the upload step stored in imageUri.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.service.GenderType
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class GenderChanging2VideoRepositoryCall(
                                           private val imageUri: Ref.ObjectRef<String>,
                                           private val genderType: GenderType,
                                           private val watermark: String
) : (UploadFileProgressInfo) -> ObservableSource<out TaskIdResult> {

    override fun invoke(uploadFileProgressInfo: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // imageUri is read when the call runs, so the upload step must have set it first; the
        // result carries the task ID for the polling step.
        return ImageEffectModule.dewatermarkRepository.genderChanging(
            imageUri.element,
            genderType, watermark)
    }
}
