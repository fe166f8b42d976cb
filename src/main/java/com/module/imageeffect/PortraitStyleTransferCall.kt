/*
 * Starts the portrait style transfer request when an upload progress item arrives, and maps that
 * item to the repository's task id stream.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.service.PorTraitstType
import kotlin.jvm.internal.Ref
import io.reactivex.ObservableSource

class PortraitStyleTransferCall(
    private val porTraitstType: PorTraitstType,
    private val styleId: String,
    private val imageUrl: Ref.ObjectRef<String>,
    private val watermark: String
) :
    Function1<UploadFileProgressInfo, ObservableSource<out TaskIdResult>> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        return ImageEffectModule.imageEffectRepository.portraitStyleTran(
            porTraitstType,
            styleId,
            imageUrl.element,
            watermark
        )
    }
}
