/*
 * After an upload event, requests a cartoon face video for the uploaded url and watermark,
 * yielding its task id result.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class VideoUploadMapper constructor(
    private val imageUrl: Ref.ObjectRef<String>,
    private val watermark: String,
) : Function1<UploadFileProgressInfo, ObservableSource<out TaskIdResult>> {
    /**
     * The event itself is ignored; imageUrl is read from the ref that VideoUploadProgressCallback
     * writes from info.url.
     */
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // 以存储完成，跳转
        return ImageEffectModule.imageEffectRepository.cartoonFaceVideo(imageUrl.element, watermark)
    }
}
