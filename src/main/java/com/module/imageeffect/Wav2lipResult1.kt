/*
 * Ignores the upload info it receives and starts uploading the audio file as MP3, so this upload
 * starts only once the previous step has emitted.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.UploadFileProgressInfo

import java.io.File

import io.reactivex.ObservableSource

class Wav2lipResult1(private val audioFile: File) :
    (UploadFileProgressInfo) -> ObservableSource<out UploadFileProgressInfo> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out UploadFileProgressInfo> {
        return ImageEffectModule.uploadFileRepository.uploadFile(
            audioFile,
            FileType.MP3,
        )
    }
}
