/*
 * Starts the voice2text request on dewatermarkRepository with the URL held in the shared
 * reference; the upload info passed in is not used.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref


import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo

import io.reactivex.ObservableSource

class Voice2TextResult2(private val imageUriList: Ref.ObjectRef<String>) :
    (UploadFileProgressInfo) -> ObservableSource<out TaskIdResult> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // The reference is read only when this runs, so it must already hold the uploaded URL.
        return ImageEffectModule.dewatermarkRepository.voice2text(imageUriList.element)
    }
}
