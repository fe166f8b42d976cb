/*
 * Starts the photo-to-figure animation task. It sends the image and music URLs read from shared
 * ObjectRef holders together with the fixed animation, duration and watermark. The holders are
 * read only when invoke runs, so the upload handlers must fill them before this step.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref.ObjectRef
import com.module.imageeffect.ImageEffectModule.imageEffectRepository
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo

import io.reactivex.ObservableSource

/**
 *  真人照片做人形动图
 */
class Image3DChange(private val imageUrl : ObjectRef<String?>,
                    private val musicUrl: ObjectRef<String?>,
                    private val animation : String,
                    private val duration: Long,
                    private val watermark : String)
    :  (UploadFileProgressInfo) -> ObservableSource<out TaskIdResult> {
    /**
     * The upload info argument is not used; a holder that is still null is sent as an empty
     * string.
     */
    override fun invoke(it: UploadFileProgressInfo):ObservableSource<out TaskIdResult> {
            return imageEffectRepository.image3Dchange(
                imageUrl.element ?: "", musicUrl.element ?: "", animation, duration, watermark
            )
    }
}
