/*
 * Submits the video2lip request with the video and audio URLs read from the shared references,
 * plus the fixed opensr and watermark values; the upload info passed in is not used.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref


import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo

import io.reactivex.ObservableSource

class Wav2lipResult3(
    private val fileUrl: Ref.ObjectRef<String>,
    private val audioUrl: Ref.ObjectRef<String>,
    private val opensr: Int,
    private val watermark: String,
) : (UploadFileProgressInfo) -> ObservableSource<out TaskIdResult> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // Both references are read when this runs, so the earlier upload steps must already have
        // stored their URLs.
        return ImageEffectModule.imageEffectRepository.video2lip(
            video_url = fileUrl.element, voice_url = audioUrl.element,
            opensr = opensr, watermark = watermark
        )
    }
}
