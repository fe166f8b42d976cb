/*
 * Starts a text-to-voice task once the upload finishes, sending the text, rate, language and type
 * with the uploaded URL from the shared holder.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class Text2VoiceResult7(
    val text: String,
    val rate: Float,
    val imageUriList: Ref.ObjectRef<String?>,
    val changeLanguage: String,
    val type: String
) : Function1<UploadFileProgressInfo, ObservableSource<out TaskIdResult>> {

    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // The two 1f arguments are fixed; a holder left null sends an empty string instead.
        return ImageEffectModule.dewatermarkRepository.text2Voice(
            text,
            1f,
            1f,
            rate,
            imageUriList.element ?: "",
            changeLanguage,
            type
        )
    }
}
