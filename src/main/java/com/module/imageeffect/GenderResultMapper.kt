package com.module.imageeffect

import WRbnwlCys.LMmepgRnAQ.CzFPexyx.XHZGi_2
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.ResultDataEntity
import rvQfBtsCJ.gkuqaIATi.eKDSHdbPC_2
import rvQfBtsCJ.gkuqaIATi.TzIRuDlp_2
import java.util.concurrent.TimeUnit

class GenderResultMapper(private val imageResult: XHZGi_2<ImageResult>) :
    Function1<ImageResult, TzIRuDlp_2<out ResultDataEntity>> {
    override operator fun invoke(p1: ImageResult): TzIRuDlp_2<out ResultDataEntity> {
        // Stores the latest result in the shared holder so later stages can read it after this
        // call returns.
        imageResult.sYJqqutR = p1

        return eKDSHdbPC_2.zHIUD(
            0L,
            2500L,
            TimeUnit.MILLISECONDS
        )
            .sYJqqutR(GenderPollSource(imageResult))
            .XHZGi {
                // Status -1 ends polling with an error; status 2 is the only value that passes the
                // filter, other statuses are dropped.
                if (it.data.status == -1) {
                    throw Exception("获取性别失败")
                }
                it.data.status == 2
            }
    }

}
