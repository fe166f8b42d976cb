package com.module.imageeffect

import WRbnwlCys.LMmepgRnAQ.CzFPexyx.XHZGi_2

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo

import rvQfBtsCJ.gkuqaIATi.TzIRuDlp_2

class Wav2lipResult3(
    private val fileUrl: XHZGi_2<String>,
    private val audioUrl: XHZGi_2<String>,
    private val opensr: Int,
    private val watermark: String,
) : (UploadFileProgressInfo) -> TzIRuDlp_2<out TaskIdResult> {
    override fun invoke(it: UploadFileProgressInfo): TzIRuDlp_2<out TaskIdResult> {
        // Uses the URLs stored by the two upload steps rather than the info passed in.
        return ImageEffectModule.imageEffectRepository.video2lip(
            video_url = fileUrl.sYJqqutR, voice_url = audioUrl.sYJqqutR,
            opensr = opensr, watermark = watermark
        )
    }
}
