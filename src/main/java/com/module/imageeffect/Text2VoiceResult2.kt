/*
 * Starts the voice task for one voice id after the upload emits. It sends the stored url, the
 * language and the id converted to a string.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

/**
 * Starts the text-to-voice task for the chosen voice with the uploaded file.
 */
private class Text2VoiceResult2(
    private val imageUriList: Ref.ObjectRef<String?>,
    private val changeLanguage: String,
    private val voiceId: Int
) : Function1<UploadFileProgressInfo, ObservableSource<TaskIdResult>> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<TaskIdResult> {
        // The emitted info is unused. A url that has not been stored is sent as an empty string.
        return ImageEffectModule.dewatermarkRepository.text2Voice(
            imageUriList.element ?: "", changeLanguage, voiceId.toString()
        )
    }

}
