/*
 * Ignores the upload event and starts the face merge. It passes the URL held in faceImageUrl and
 * the template video URL to the repository's mergeFace.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref.ObjectRef

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo

import io.reactivex.ObservableSource

class DouPaiResult1(
    private val faceImageUrl: ObjectRef<String>,
    private val templateVideoUrl: String
) : (UploadFileProgressInfo) -> ObservableSource<out TaskIdResult> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // The ref is read when invoked, so the uploaded URL must be stored before this step runs.
        return ImageEffectModule.imageEffectRepository.mergeFace(
            faceImageUrl.element, templateVideoUrl
        )
    }
}
