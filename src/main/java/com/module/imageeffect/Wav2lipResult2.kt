package com.module.imageeffect

import WRbnwlCys.LMmepgRnAQ.CzFPexyx.TyDSnONRr_2
import WRbnwlCys.LMmepgRnAQ.CzFPexyx.XHZGi_2

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo

class Wav2lipResult2(
    private val audioUrl: XHZGi_2<String>,
    private val progress: TyDSnONRr_2,
    private val callback: RequestCallback,
) : (UploadFileProgressInfo) -> Unit {
    override fun invoke(it: UploadFileProgressInfo) {
        // An empty URL keeps the audioUrl stored before, so an upload that returns no URL does not
        // wipe it.
        if (it.url != "") {
            audioUrl.sYJqqutR = it.url
        }
        // Reports 40, above the 30 set by the earlier upload step.
        progress.sYJqqutR = 40
        callback.onProgress(progress.sYJqqutR)
        when {
            it.state == ProcessState.ERROR -> {
                throw Exception("上传失败")
            }

            // Code 10000 is the only success code; anything else throws with the full info.
            it.code != 10000 -> {
                throw Exception("上传失败：$it")
            }
        }
    }
}
