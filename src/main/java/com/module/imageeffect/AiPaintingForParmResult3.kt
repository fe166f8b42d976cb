/*
 * Starts the painting request once the upload step has finished. The upload info passed in is
 * ignored, and the image URL is read from the shared reference that the earlier step filled.
 */
package com.module.imageeffect

import io.reactivex.schedulers.Schedulers

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo

import kotlin.jvm.internal.Ref

import io.reactivex.ObservableSource

class AiPaintingForParmResult3
    (private val paramExtra: String, private val imageUrl: Ref.ObjectRef<String?>,
    private val isVip: Int, private val watermark: String?)
    : (UploadFileProgressInfo) -> ObservableSource<out TaskIdResult> {
    override fun invoke(uploadInfo: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        // A null watermark is sent as an empty string, and both the request and its results run on
        // the io scheduler.
        return ImageEffectModule.imageEffectRepository.aiPaintingPara(paramExtra, imageUrl.element, isVip, watermark ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

}
