package com.module.imageeffect

import WRbnwlCys.LMmepgRnAQ.CzFPexyx.XHZGi_2

import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult

import java.util.concurrent.TimeUnit

import rvQfBtsCJ.gkuqaIATi.TzIRuDlp_2
import rvQfBtsCJ.gkuqaIATi.eKDSHdbPC_2

class Voice2TextResult3(private val imageResult: XHZGi_2<TaskIdResult>) :
    (TaskIdResult) -> TzIRuDlp_2<out ResultDataOss> {
    override fun invoke(it: TaskIdResult): TzIRuDlp_2<out ResultDataOss> {
        // Saved so that every poll uses the task_id of this task.
        imageResult.sYJqqutR = it
        // Query the task result every 2.5 s; codes other than 10000 and 100602 fail the task,
        // and only results with code 10000 are passed on
        return eKDSHdbPC_2.zHIUD(
            0, 2500L,
            TimeUnit.MILLISECONDS
        ).sYJqqutR {
            ImageEffectModule.getResultAtOssRepository.getResult(task_id = imageResult.sYJqqutR.task_id)
        }.XHZGi {
            // Code 100602 keeps polling without failing, and code 10000 lets the result through.
            if (it.code == 10000 || it.code == 100602) {
                it.code == 10000
            } else
                throw Exception(ImageEffectModule.getTaskIdResultException(it.message, "生成失败"))
        }
    }
}
