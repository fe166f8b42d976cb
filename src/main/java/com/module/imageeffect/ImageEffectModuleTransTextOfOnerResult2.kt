/*
 * Starts the transfor request using the upload URL from the shared imageUrl ref, not from the
 * event passed in.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref.ObjectRef

class ImageEffectModuleTransTextOfOnerResult2 constructor(
    private val inputContent: String,
    private val imageUrl: ObjectRef<String?>,
    private val source: String,
    private val target: String
) : (UploadFileProgressInfo) -> ObservableSource<out TaskIdResult> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // When imageUrl is null, an empty string is passed in its place.
        return ImageEffectModule.imageEffectRepository.transfor(inputContent, imageUrl.element ?: "", source, target)
    }

}
