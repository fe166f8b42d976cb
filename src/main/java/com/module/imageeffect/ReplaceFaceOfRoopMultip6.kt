/*
 * Starts a multi-template face merge once the face upload has finished. The incoming progress info
 * is ignored, and the face URL is read from the shared reference that the upload step fills in.
 * The template URLs, watermark, isSr, outZip and streaming options are fixed at construction.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.service.EngineType
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

class ReplaceFaceOfRoopMultip6: Function1<UploadFileProgressInfo, ObservableSource<out TaskIdResult>> {


    private var faceImageUrl = Ref.ObjectRef<String>()

    private var templateUrls = ""

    private var watermark = ""

    private var isSr = 1

    private var outZip = false

    private var streaming = false


    constructor(faceUrl : Ref.ObjectRef<String>, templateUrls : String, watermark: String, isSr: Int, outZip: Boolean, streaming : Boolean){
        this.faceImageUrl = faceUrl
        this.templateUrls = templateUrls
        this.watermark = watermark
        this.isSr = isSr
        this.outZip = outZip
        this.streaming = streaming
    }

    override operator fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // The URL is read when invoke runs, not in the constructor, so it sees the value stored by
        // the upload step; the engine is always ROOP here.
        return ImageEffectModule.imageEffectRepository.mergeFaceRoop(faceImageUrl.element, templateUrls,EngineType.ROOP,watermark,isSr,outZip, streaming)
    }

}
