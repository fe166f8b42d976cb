package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import kotlin.jvm.internal.Ref
import rvQfBtsCJ.gkuqaIATi.TzIRuDlp_2

/**
 * Per-tick poll call. It reads task_id from the ref filled by SimSwapPoll.
 */
internal class SimSwapGetResultAtOss(val imageResult: Ref.ObjectRef<TaskIdResult>):(Long) -> TzIRuDlp_2<out ResultDataOss> {
    override fun invoke(it:Long) = ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element.task_id)
}
