package com.module.imageeffect

import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo

import kotlin.jvm.internal.Ref

import rvQfBtsCJ.gkuqaIATi.TzIRuDlp_2
import rvQfBtsCJ.gkuqaIATi.UDvJoW.gkuqaIATi

/**
 * Starts the painting request with the uploaded URL; the upload info passed in is ignored, only
 * the shared imageUrl is read.
 */
class AiPaintingForParmResult3
    (private val paramExtra: String, private val imageUrl: Ref.ObjectRef<String?>,
    private val isVip: Int, private val watermark: String?)
    : (UploadFileProgressInfo) -> TzIRuDlp_2<out TaskIdResult> {
    override fun invoke(p1: UploadFileProgressInfo): TzIRuDlp_2<out TaskIdResult> {
        return ImageEffectModule.imageEffectRepository.aiPaintingPara(paramExtra, imageUrl.element, isVip, watermark)
            .TzIRuDlp(gkuqaIATi.CzFPexyx)
            .dBAgjkqGs(gkuqaIATi.CzFPexyx)
    }

}
