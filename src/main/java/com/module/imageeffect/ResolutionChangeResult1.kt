/*
 * Ignores the upload event it is given and requests a resolution change for the URL held in
 * faceImageUrl, passing scale, faceEnhance and watermark through unchanged.
 */
package com.module.imageeffect

import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.service.ResoluteValue

class ResolutionChangeResult1 constructor(
    private val faceImageUrl: Ref.ObjectRef<String>,
    private val scale: Float,

    private val faceEnhance: ResoluteValue,
    private val watermark: String
) : (UploadFileProgressInfo) -> ObservableSource<out TaskIdResult> {

    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // The URL is read when this runs rather than when it is built, so it reflects whatever the
        // upload handler stored before.
        return ImageEffectModule.dewatermarkRepository.resolutionChange(
            faceImageUrl.element,
            scale,
            faceEnhance,
            watermark
        )
    }
}
