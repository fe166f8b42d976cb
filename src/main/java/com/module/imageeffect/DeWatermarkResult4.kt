/*
 * Starts the dewatermark request from the image and mask urls that the upload steps collected, and
 * ignores its own argument.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class DeWatermarkResult4(
    @JvmField val imageUrl: Ref.ObjectRef<String>,
    @JvmField val maskUrl: Ref.ObjectRef<String>
) : Lambda<ObservableSource<out TaskIdResult>>(1),
    Function1<UploadFileProgressInfo, ObservableSource<out TaskIdResult>> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // The refs are read at call time, so imageUrl and maskUrl must already be set by
        // DeWatermarkResult1 and DeWatermarkResult3.
        return ImageEffectModule.imageEffectRepository
            .dewaterMark(imageUrl.element, maskUrl.element)
    }
}
