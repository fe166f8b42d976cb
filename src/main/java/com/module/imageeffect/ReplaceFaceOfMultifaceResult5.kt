package com.module.imageeffect

import kotlin.jvm.internal.Ref

import rvQfBtsCJ.gkuqaIATi.TzIRuDlp_2
import rvQfBtsCJ.gkuqaIATi.eKDSHdbPC_2

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import java.util.concurrent.TimeUnit

class ReplaceFaceOfMultifaceResult5(
    private val imageResult: Ref.ObjectRef<TaskIdResult?>
) : Function1<TaskIdResult, TzIRuDlp_2<out ResultDataOss>> {

    /**
     * The task id is stored so that every poll reads it; polling starts immediately and repeats
     * every 2500 ms.
     */
    override fun invoke(it: TaskIdResult): TzIRuDlp_2<out ResultDataOss> {
        //开始轮询查询生成结果
        imageResult.element = it
        return eKDSHdbPC_2.zHIUD(0L, 2500L, TimeUnit.MILLISECONDS)
            .sYJqqutR(ReplaceFaceOfMultifaceResult5Poll(imageResult))
            .XHZGi(ReplaceFaceOfMultifaceResult5Check)
    }
}
