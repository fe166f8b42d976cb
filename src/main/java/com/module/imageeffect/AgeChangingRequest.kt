/*
 * Builds the age-changing request once uploads are done, reading the face, background and music
 * URLs from shared references at call time, so the values set by earlier upload steps are the ones
 * sent.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo

import io.reactivex.ObservableSource

class AgeChangingRequest(
 private val faceUrl:  Ref.ObjectRef<String>,
 private val backgroundUrl: Ref.ObjectRef<String>,
 private val musicUrl: Ref.ObjectRef<String>,
 private val watermark:  String
) : (UploadFileProgressInfo) -> ObservableSource<out TaskIdResult> {
    override fun invoke(info: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // The progress info argument is unused; only the shared URLs and the watermark feed the
        // request.
        return ImageEffectModule.dewatermarkRepository.ageChanging(
            faceUrl.element,
            backgroundUrl.element,
            musicUrl.element,
            watermark
        )
    }
}
