/*
 * Starts the text-to-image request when the upload step emits, passing the fixed request
 * parameters plus the uploaded image URL. The progress event itself is ignored. The URL is read
 * from the shared ref at call time, so TextToImage4 must first have stored it.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

class TextToImageResult1(
    private val inputContent: String,
    private val imgCount: Int,

    private val imgWidth: Int,
    private val imgHight: Int,

    private val steps: Int,
    private val scale: Float,

    private val scheduler: String,
    private val seed: String,

    private val version: String,
    private val out_zip: Boolean,

    private val imageUrl: Ref.ObjectRef<String>,
    private val watermark: String,
) : Function1<UploadFileProgressInfo, ObservableSource<out TaskIdResult>> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // imageUrl.element is read here rather than in the constructor, so it picks up the value
        // the upload step wrote into the shared ref.
        return ImageEffectModule.imageEffectRepository.textToImage(
            inputContent, imgCount,
            imgWidth, imgHight,
            steps, scale,
            scheduler, seed,
            version, out_zip,
            imageUrl.element, watermark
        )
    }

}
