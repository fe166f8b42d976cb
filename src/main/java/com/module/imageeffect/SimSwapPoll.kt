package com.module.imageeffect

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import kotlin.jvm.internal.Ref
import rvQfBtsCJ.gkuqaIATi.TzIRuDlp_2
import rvQfBtsCJ.gkuqaIATi.eKDSHdbPC_2
import java.util.concurrent.TimeUnit

/**
 * Stores the task result so each poll tick can reach its task_id.
 */
internal class SimSwapPoll(val imageResult: Ref.ObjectRef<TaskIdResult>) : (TaskIdResult) -> TzIRuDlp_2<out ResultDataOss> {
    override fun invoke(it:TaskIdResult): TzIRuDlp_2<out ResultDataOss> {
        imageResult.element = it
        // Query the task result every 2500 ms; only results with code 10000 pass
        return eKDSHdbPC_2.zHIUD(0, 2500, TimeUnit.MILLISECONDS)
            .sYJqqutR { SimSwapGetResultAtOss(imageResult).invoke(it) }
            .XHZGi { SimSwapResultCheck.invoke(it) }
    }
}
