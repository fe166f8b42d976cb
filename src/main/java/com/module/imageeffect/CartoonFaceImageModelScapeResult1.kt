/*
 * Submits the processing task. It sends the uploaded URL, the algorithm type's description and the
 * watermark to cartoonModelScape, whose ObservableSource yields the task ID.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.service.AlgoType
import io.reactivex.ObservableSource

/**
 * 2. 提交任务
 */
class CartoonFaceImageModelScapeResult1(
    private val type: AlgoType,
    private val watermark: String
) :
    Function1<UploadFileProgressInfo, ObservableSource<out TaskIdResult>> {

    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        return ImageEffectModule.dewatermarkRepository.cartoonModelScape(it.url, type.description, watermark)
    }
}
