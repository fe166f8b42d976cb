/*
 * Starts the face-merge request once an upload event arrives. The face URL is read from the shared
 * reference when the request is made, and the event argument is ignored.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import kotlin.jvm.internal.Ref
import io.reactivex.ObservableSource

internal class SimSwapMergeFace(
    val faceImageUrl: Ref.ObjectRef<String>,
    val templateVideoUrl: String,
    val watermark: String
) : (UploadFileProgressInfo) -> ObservableSource<out TaskIdResult> {
    /**
     * faceImageUrl must already hold the uploaded URL when this runs, because the URL is not taken
     * from the event.
     */
    override operator fun invoke(it:UploadFileProgressInfo) =
        ImageEffectModule.imageEffectRepository.mergeFace(faceImageUrl.element, templateVideoUrl, watermark)
}
