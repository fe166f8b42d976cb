/*
 * Ignores the upload info it receives and issues the frame insertion request with the URL list and
 * watermark given at construction, returning the repository's stream for the caller to flatten.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.ObservableSource
import java.util.ArrayList

/**
 * @note 图片插帧任务
 */
class FrameInsertionTask(
    private val frameImageUrl: ArrayList<String>,
    private val watermark: String
) : Function1<UploadFileProgressInfo, ObservableSource<out TaskIdResult>> {

    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out TaskIdResult> {
        return ImageEffectModule.imageEffectRepository.frameInsertion(
            frameImageUrl,
            watermark
        )
    }
}
