package com.module.imageeffect

import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.UploadFileProgressInfo

import java.io.File

import rvQfBtsCJ.gkuqaIATi.TzIRuDlp_2

class Wav2lipResult1(private val audioFile: File) :
    (UploadFileProgressInfo) -> TzIRuDlp_2<out UploadFileProgressInfo> {
    override fun invoke(it: UploadFileProgressInfo): TzIRuDlp_2<out UploadFileProgressInfo> {
        // Ignores the earlier upload's info; the audio is always uploaded as MP3.
        return ImageEffectModule.uploadFileRepository.uploadFile(
            audioFile,
            FileType.MP3,
        )
    }
}
