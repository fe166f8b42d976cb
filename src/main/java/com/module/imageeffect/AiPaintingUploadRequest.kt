/*
 * Turns an upload event into the painting request. The event itself is unused; the image address
 * comes from the shared imageUrl reference, so that reference must already hold the uploaded
 * address. All other generation parameters are fixed at construction and passed to
 * imageEffectRepository.aiPainting in the same order.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

internal class AiPaintingUploadRequest(
    private val negative_prompt: String,
    private val models: String,
    private val imageUrl: Ref.ObjectRef<String>,
    private val controlnet_type: String,
    private val prompt: String,
    private val lora_models: String,
    private val models_version: String,
    private val sampling: String,
    private val imgCount: Int,
    private val imgWidth: Int,
    private val imgHight: Int,
    private val seed: String,
    private val steps: Int,
    private val scale: Float,
    private val sr_rate: Int,
    private val out_filelist: Boolean,
    private val out_zip: Boolean,
    private val is_vip: Int,
    private val watermark: String
) : (UploadFileProgressInfo) -> ObservableSource<out TaskIdResult> {
    /**
     * imageUrl.element is read when invoke runs, not at construction, so an address stored after
     * this object was built is still sent.
     */
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // Both subscription and downstream delivery use the io scheduler, so the task id handling
        // and polling chained after this also run off the main thread.
        return ImageEffectModule.imageEffectRepository.aiPainting(
            negative_prompt,
            models,
            imageUrl.element,
            controlnet_type,
            prompt,
            lora_models,
            models_version,
            sampling,
            imgCount,
            imgWidth,
            imgHight,
            seed,
            steps,
            scale,
            sr_rate,
            out_filelist,
            out_zip,
            is_vip,
            watermark
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }
}
