package com.module.imageeffect

import WRbnwlCys.LMmepgRnAQ.CzFPexyx.XHZGi_2
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.repository.GetNewUrlRepository
import rvQfBtsCJ.gkuqaIATi.eKDSHdbPC_2
import rvQfBtsCJ.gkuqaIATi.TzIRuDlp_2
import java.util.concurrent.TimeUnit

class EraseResultPoller(
    private val imageResult: XHZGi_2<ImageResult>,
    private val frameImageUrl: ArrayList<String>
) : Function1<ImageResult, TzIRuDlp_2<out ResultDataEntity>> {
    override operator fun invoke(p1: ImageResult): TzIRuDlp_2<out ResultDataEntity> {
        // Later polls read the task id from the shared holder rather than from this argument.
        imageResult.sYJqqutR = p1

        return eKDSHdbPC_2.zHIUD(
            0L,
            2500L,
            TimeUnit.MILLISECONDS
        )
            .sYJqqutR { GetNewUrlRepository.getResult(imageResult.sYJqqutR.data.taskId) }
            .XHZGi {
                if (it.data.status == -1) {
                    // An empty URL in the list makes the failure report the size limit instead of
                    // a generic erase error.
                    frameImageUrl.forEach {
                        if (it.isEmpty()) throw Exception("选择图片过大，请尽量保持在4M以内")
                    }
                    throw Exception("擦除失败")
                }
                // Only status 2 passes the filter, and the first poll fires immediately with a
                // 2500 ms interval.
                it.data.status == 2
            }
    }

}
