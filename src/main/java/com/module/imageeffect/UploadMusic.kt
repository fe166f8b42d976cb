/*
 * Starts the music upload step: with a file, it uploads it as MP3; without one, it emits a single
 * placeholder event, so the chain still continues.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo

import java.io.File

import io.reactivex.Observable
import io.reactivex.ObservableSource

class UploadMusic(
    private val music: File?
) : (UploadFileProgressInfo) -> ObservableSource<out UploadFileProgressInfo> {
    override fun invoke(info: UploadFileProgressInfo): ObservableSource<out UploadFileProgressInfo> {
        return if (music != null) {
            ImageEffectModule.uploadFileRepository.uploadFile(music, FileType.MP3)
        } else {
            // The empty URL keeps MusicUploadProgress from overwriting the music reference, and
            // IDLE avoids its error throw.
            Observable.just(UploadFileProgressInfo(0, 0, -1, "", ProcessState.IDLE, ""))
        }
    }
}
