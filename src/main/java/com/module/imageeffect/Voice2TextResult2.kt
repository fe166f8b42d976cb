package com.module.imageeffect

import WRbnwlCys.LMmepgRnAQ.CzFPexyx.XHZGi_2

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo

import rvQfBtsCJ.gkuqaIATi.TzIRuDlp_2

class Voice2TextResult2(private val imageUriList: XHZGi_2<String>) :
    (UploadFileProgressInfo) -> TzIRuDlp_2<out TaskIdResult> {
    override fun invoke(it: UploadFileProgressInfo): TzIRuDlp_2<out TaskIdResult> {
        // Ignores the upload info passed in and reads the URL stored by the previous step.
        return ImageEffectModule.dewatermarkRepository.voice2text(voice_url = imageUriList.sYJqqutR)
    }
}
