/*
 * Starts the age-change request once the upload emits, using the URL the upload step stored in
 * imageUrl rather than the emitted info; a null URL is sent as an empty string.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class AgeChanging2ImageRepositoryStep(
    private val imageUrl: Ref.ObjectRef<String?>,
    private val ageRange: Int,
    private val aimodel: String,
    private val watermark: String,
) : (UploadFileProgressInfo) -> ObservableSource<out TaskIdResult> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        return ImageEffectModule.dewatermarkRepository.ageChangingToPic(imageUrl.element ?: "", ageRange, aimodel, watermark)
    }
}
