package com.module.imageeffect

import WRbnwlCys.LMmepgRnAQ.CzFPexyx.TyDSnONRr_2
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo

class UploadProgressSubscriber(
    private val inNum: TyDSnONRr_2,
    private val frameImageUrl: ArrayList<String>,
    private val progress: TyDSnONRr_2,
    private val callback: RequestCallback
) : Function1<UploadFileProgressInfo, Unit> {
    override operator fun invoke(info: UploadFileProgressInfo) {
        // Counts every upload event, including the ones that throw below, so the completion check
        // sees all of them.
        inNum.sYJqqutR++
        frameImageUrl.add(info.url)
        progress.sYJqqutR = 5
        callback.onProgress(5)
        // An ERROR state fails with the URL, and any other state fails unless the code is 10000.
        if (info.state == ProcessState.ERROR) {
            throw Exception(
                StringBuilder("上传失败：").append(info.url).toString()
            )
        } else {
            if (info.code != 10000) {
                throw Exception(StringBuilder("上传失败：").append(info).toString())
            }
        }
    }
}
