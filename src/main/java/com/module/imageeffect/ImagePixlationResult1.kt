/*
 * Picks the second upload step and ignores the incoming result. If a color image file is given, it
 * is uploaded as a photo. Otherwise a single placeholder result is emitted, with code -1, an empty
 * URL and the IDLE state, so the chain can still go on.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.io.File

class ImagePixlationResult1(private val colorImage: File?) :
    Function1<UploadFileProgressInfo, ObservableSource<out UploadFileProgressInfo>> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out UploadFileProgressInfo> {
        return if (null != colorImage) {
            ImageEffectModule.uploadFileRepository.uploadFile(colorImage, FileType.Photo)
        } else {
            Observable.just(
                UploadFileProgressInfo(0, 0, -1, "", ProcessState.IDLE, "")
            )
        }
    }
}
