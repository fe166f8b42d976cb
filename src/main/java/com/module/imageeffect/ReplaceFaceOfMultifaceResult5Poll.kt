package com.module.imageeffect

import kotlin.jvm.internal.Ref

import rvQfBtsCJ.gkuqaIATi.TzIRuDlp_2

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

class ReplaceFaceOfMultifaceResult5Poll(
    private val imageResult: Ref.ObjectRef<TaskIdResult?>
) : Function1<Long, TzIRuDlp_2<out ResultDataOss>> {

    /**
     * This depends on the previous step having stored the task result first; a null at this point
     * throws.
     */
    override fun invoke(it: Long): TzIRuDlp_2<out ResultDataOss> {
        return ImageEffectModule.getResultAtOssRepository.getResult(imageResult.element!!.task_id)
    }

}
