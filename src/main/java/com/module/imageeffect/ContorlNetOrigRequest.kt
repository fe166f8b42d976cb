/*
 * Request step for the ContorlNet generation. It ignores the upload info and calls contorlNetOrig
 * with the picture list from the shared reference and the fixed options captured at construction.
 * It returns the resulting ImageResult stream.
 */
package com.module.imageeffect

import io.reactivex.schedulers.Schedulers

import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.GetNewUrlRepository
import com.module.imageeffect.service.ContorlNetModelType
import kotlin.jvm.internal.Ref
import io.reactivex.ObservableSource

import java.util.ArrayList

class ContorlNetOrigRequest(pics: Ref.ObjectRef<ArrayList<String>>,
                            prompt: String,
                            useType: ContorlNetModelType,
                            count: Int,
                            language: String,
                            scale: Float,
                            srRate: Int,
                            outJson: Boolean,
                            outZip: Boolean,
                            watermark: String) : (UploadFileProgressInfo) -> ObservableSource<out ImageResult> {

    /**
     * Shared with the upload handler, which appends each uploaded URL, and read only when invoke
     * runs.
     */
    private val pics = pics


    private val prompt = prompt

    private val useType = useType

    private val count = count

    private val language = language

    private val scale = scale

    private val srRate = srRate

    private val outJson = outJson

    private val outZip = outZip

    private val watermark = watermark

    override fun invoke(uploadInfo: UploadFileProgressInfo): ObservableSource<out ImageResult> {
        // Both subscription and delivery use the io scheduler, so the steps after this one run on
        // io threads.
        return GetNewUrlRepository.contorlNetOrig(pics.element,prompt,useType,count,language,scale,srRate,outJson,outZip,watermark).subscribeOn(
            Schedulers.io()
        ).observeOn(Schedulers.io())
    }
}
