/*
 * Uploads the optional audio file as MP3. With no file, it emits one placeholder info with IDLE
 * state and an empty URL, so the chain still continues with one item.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource

import java.io.File

internal class OilPaintingUploadStep(
    private val audioFile: File?
) : (UploadFileProgressInfo) -> ObservableSource<out UploadFileProgressInfo> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out UploadFileProgressInfo> {
        return audioFile?.let {
            ImageEffectModule.uploadFileRepository.uploadFile(
                it,
                FileType.MP3
            )
        } ?: Observable.just(
                    UploadFileProgressInfo(
                        0,
                        0,
                        -1,
                        "",
                        ProcessState.IDLE,
                        ""
                    )
                )

    }
}
