/*
 * Starts a face merge against one template video once the upload completes. The face URL is read
 * from the shared reference when invoke runs. The engine is chosen by the caller rather than
 * fixed.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.service.EngineType
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

class ReplaceFaceOfRoopResult1: Function1<UploadFileProgressInfo, ObservableSource<out TaskIdResult>> {


    private var faceImageUrl = Ref.ObjectRef<String>()

    private var templateVideoUrl = ""

    private var engine = EngineType.ROOP

    private var watermark = ""

    private var isSr = 1


    constructor(faceUrl : Ref.ObjectRef<String>, videoUrl : String, engine: EngineType, watermark: String, isSr : Int){
        this.faceImageUrl = faceUrl
        this.templateVideoUrl = videoUrl
        this.engine = engine
        this.watermark = watermark
        this.isSr = isSr
    }

    override operator fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // Unlike the multi-template request, this one passes no outZip or streaming flags; the
        // progress info argument is ignored.
        return ImageEffectModule.imageEffectRepository.mergeFaceRoop(faceImageUrl.element, templateVideoUrl,engine,watermark,isSr)
    }

}
