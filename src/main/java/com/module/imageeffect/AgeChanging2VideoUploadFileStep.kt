/*
 * Supplies the next upload stage: uploads backgroundImage as a photo when one is given, otherwise
 * emits a single placeholder info (code -1, state IDLE, empty url) so the chain continues; the
 * incoming info is ignored.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.io.File

internal class AgeChanging2VideoUploadFileStep(
    private val backgroundImage: File?,
) : (UploadFileProgressInfo) -> ObservableSource<out UploadFileProgressInfo> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out UploadFileProgressInfo> {
        return if (backgroundImage != null) {
            ImageEffectModule.uploadFileRepository.uploadFile(backgroundImage, FileType.Photo)
        } else {
            Observable.just(UploadFileProgressInfo(0, 0, -1, "", ProcessState.IDLE, ""))
        }
    }
}
