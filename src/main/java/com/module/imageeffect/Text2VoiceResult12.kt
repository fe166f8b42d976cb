/*
 * Starts the text-to-voice request once the upload step emits. It sends the text, volume,
 * multiplie, rate, language and type together with the url kept in the shared ref.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

/**
 * Starts the text-to-voice task with the uploaded file.
 */
private class Text2VoiceResult12(
    private val text: String,
    private val volume: Float,
    private val multiplie: Float,
    private val rate: Float,
    private val imageUriList: Ref.ObjectRef<String?>,
    private val changeLanguage: String,
    private val type: String
) : Function1<UploadFileProgressInfo, ObservableSource<TaskIdResult>> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<TaskIdResult> {
        // The emitted info is ignored, so the url must already be in the ref when this runs. A
        // null url is sent as an empty string.
        return ImageEffectModule.dewatermarkRepository.text2Voice(
            text, volume, multiplie, rate, imageUriList.element ?: "", changeLanguage, type
        )
    }

}
