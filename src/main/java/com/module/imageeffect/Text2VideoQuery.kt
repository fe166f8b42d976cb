/*
 * Once the upload step emits, starts a text-to-video job with the image URI list and the voice
 * settings. The upload info argument is unused, and the rate and volume integers are sent as
 * strings.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import java.util.ArrayList
import io.reactivex.ObservableSource

class Text2VideoQuery(
    private val imageUriList: ArrayList<String>,
    private val voiceId: String,
    private val speechRate: Int,
    private val pitchRate: Int,
    private val varVolume: Int
) : (UploadFileProgressInfo) -> ObservableSource<out ImageResult> {

    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out ImageResult> {
        // The list is read when this runs, so it includes every URL added before this emission.
        return ImageEffectModule.dewatermarkRepository.text2Video(imageUriList, voiceId, speechRate.toString(), pitchRate.toString(), varVolume.toString()) }
}
