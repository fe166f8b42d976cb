/*
 * Starts the oil-painting task and ignores the upload info it receives. It reads the image and
 * audio URLs from shared references set by the upload steps, and adds the fixed watermark.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class OilPaintingTaskStep(
    private val oilPaintImageUrl: Ref.ObjectRef<String>,
    private val audioUrl: Ref.ObjectRef<String>,
    private val watermark: String
) : (UploadFileProgressInfo) -> ObservableSource<out TaskIdResult> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        return ImageEffectModule.imageEffectRepository.oilPainting(
            oilPaintImageUrl.element,
            audioUrl.element,
            watermark
        )
    }
}
