/*
 * Once an upload item arrives, starts the dynamic-type task request using the watermark, the
 * current face image URL and the type. The upload item itself is not read.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.service.DynamicType

import io.reactivex.ObservableSource

class ImageEffectModuleDynamicPhotoResultUpload constructor(
    private val faceImageUrl: Ref.ObjectRef<String>,
    private val dynamicType: DynamicType,
    private val watermark: String,
) : (UploadFileProgressInfo) -> ObservableSource<out TaskIdResult> {

    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // `faceImageUrl` is read at call time, so an earlier stage must already have filled it.
        return ImageEffectModule.getDynamicType(watermark, faceImageUrl.element, dynamicType)
    }
}
