/*
 * Issues the split request for the file URL held in the shared reference. The upload event passed
 * in is not read.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import kotlin.jvm.internal.Ref
import io.reactivex.ObservableSource

internal class SpleeterSplit(
    val imageUriList: Ref.ObjectRef<String>,
) : (UploadFileProgressInfo) -> ObservableSource<out TaskIdResult> {
    override operator fun invoke(it:UploadFileProgressInfo) =
        ImageEffectModule.dewatermarkRepository.spleeter(imageUriList.element)
}
