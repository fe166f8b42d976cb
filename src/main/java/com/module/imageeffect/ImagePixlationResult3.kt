/*
 * Starts the pixelation task using the image and color URLs that earlier steps stored in the
 * shared Refs, together with the type, pixel size and watermark.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.service.PixlateType
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

class ImagePixlationResult3(
    private val operType: PixlateType,
    private val pixelValue: Float,
    private val imageUrl: Ref.ObjectRef<String?>,
    private val colorUrl: Ref.ObjectRef<String?>,
    private val watermark: String
) : Function1<UploadFileProgressInfo, ObservableSource<out TaskIdResult>> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // A URL that was never set is sent as an empty string. For example, colorUrl stays null
        // when no color image was uploaded, because ImagePixlationResult2 skips empty URLs.
        return ImageEffectModule.imageEffectRepository.imagePixlation(
            operType = operType,
            imageUrl = imageUrl.element ?: "",
            colorImageUrl = colorUrl.element ?: "",
            pixelSize = pixelValue,
            watermark = watermark
        )
    }
}
