/*
 * Ignores the upload info it receives and submits the old-picture task through
 * dewatermarkRepository.oldPicPaint, using the URL held in faceImageUrl and the given watermark.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

class OldPicPaintResult1(private val faceImageUrl: Ref.ObjectRef<String>, private val watermark: String) : Function1<UploadFileProgressInfo, ObservableSource<out TaskIdResult>> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> = ImageEffectModule.dewatermarkRepository.oldPicPaint(faceImageUrl.element, watermark)
}
