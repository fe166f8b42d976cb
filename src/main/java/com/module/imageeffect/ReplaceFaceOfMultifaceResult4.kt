/*
 * Turns an upload event into a mergeFaceMultiface request on the repository, passing through the
 * template, config, engine, watermark and isSr it was built with.
 */
package com.module.imageeffect

import io.reactivex.ObservableSource

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.entity.bean.FaceInfo
import com.module.imageeffect.service.EngineType

class ReplaceFaceOfMultifaceResult4(
    private val templateUrl: String,
    private val configStr: String,
    private val faces: java.util.ArrayList<FaceInfo>,
    private val engine: EngineType,
    private val watermark: String,
    private val isSr: Int
) : Function1<UploadFileProgressInfo, ObservableSource<out TaskIdResult>> {

    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // faces is the list the upload handlers fill, so the request carries whatever entries they
        // appended before this call.
        return ImageEffectModule.imageEffectRepository.mergeFaceMultiface(
            templateUrl, configStr, faces, engine, watermark, isSr
        )
    }
}
