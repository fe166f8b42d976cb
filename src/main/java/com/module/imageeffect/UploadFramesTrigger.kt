package com.module.imageeffect

import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.GetNewUrlRepository
import rvQfBtsCJ.gkuqaIATi.TzIRuDlp_2

class UploadFramesTrigger(private val frameImageUrl: ArrayList<String>) :
    Function1<UploadFileProgressInfo, TzIRuDlp_2<out ImageResult>> {
    override operator fun invoke(it: UploadFileProgressInfo): TzIRuDlp_2<out ImageResult> {
        // Sends every collected frame URL, which can include URLs added by uploads that failed.
        return GetNewUrlRepository.handWritingErase(frameImageUrl)
    }

}
