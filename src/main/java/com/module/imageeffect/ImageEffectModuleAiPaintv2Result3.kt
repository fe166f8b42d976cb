/*
 * Starts the AI paint v2 task once the mask step has finished, passing the captured drawing
 * options to the repository request. The picture list and mask url are held in shared Refs and
 * read only when this runs, so the url stored by the upload step is the one sent. The request is
 * subscribed on, and delivers its result on, the IO scheduler, so later steps also run off the
 * calling thread.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.GetNewUrlRepository
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

class ImageEffectModuleAiPaintv2Result3(
    private val pics: Ref.ObjectRef<ArrayList<String>>,
    private val imageMaskUrl: Ref.ObjectRef<String>,
    private val prompt: String,
    private val negative_prompt: String,
    private val model: String,
    private val sampling: String,
    private val count: Int,
    private val width: Int,
    private val height: Int,
    private val denoising_strength: Float,
    private val strict: Boolean,
    private val sr_rate: Int,
    private val resize_mode: Int,
    private val out_json: Boolean,
    private val out_zip: Boolean,
    private val watermark: String,
) : Function1<UploadFileProgressInfo, ObservableSource<out ImageResult?>> {
    /**
     * The upload item is only a trigger, and its fields are not used here.
     */
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out ImageResult?> {
        // Because the Ref values are read at this point, the step must not run before the upload
        // step has stored its url.
        return GetNewUrlRepository.aiPaintv2(
            pics.element,
            imageMaskUrl.element,
            prompt,
            negative_prompt,
            model,
            sampling,
            count,
            width,
            height,
            denoising_strength,
            strict,
            sr_rate,
            resize_mode,
            out_json,
            out_zip,
            watermark
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

}
