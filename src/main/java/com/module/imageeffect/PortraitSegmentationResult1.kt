/*
 * Maps an upload event to the portrait-matting request. It ignores the event itself and reads the
 * URL from the imageUrl holder, so that holder must already be filled.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo

import io.reactivex.ObservableSource

import kotlin.jvm.internal.Ref

class PortraitSegmentationResult1(
    private val imageUrl: Ref.ObjectRef<String>
) : (UploadFileProgressInfo) -> ObservableSource<out TaskIdResult> {

    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> = ImageEffectModule.imageEffectRepository.portaitMatting(imageUrl.element)

}
