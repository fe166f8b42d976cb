/*
 * Request step of the hair-change chain that maps an upload result to the changeHair call and
 * returns its task-ID stream.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.service.HairType
import kotlin.jvm.internal.Ref
import io.reactivex.ObservableSource

class ChangeHairRequest(
    imageUri: Ref.ObjectRef<String>,
    tempUrl: String,
    hairType: HairType,
    watermark: String,
) : (UploadFileProgressInfo) -> ObservableSource<out TaskIdResult> {

    private var imageUriList = imageUri

    private var tempUrl: String = tempUrl

    private var hairType: HairType = hairType

    private var watermark: String = watermark

    /**
     * uploadInfo is unused, and imageUriList is read at call time, so it sees any value set
     * earlier in the chain.
     */
    override fun invoke(uploadInfo: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        //换发
        return ImageEffectModule.dewatermarkRepository.changeHair(imageUriList.element,tempUrl,hairType,watermark)
    }
}
