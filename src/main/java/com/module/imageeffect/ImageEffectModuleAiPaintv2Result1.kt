/*
 * Supplies the optional mask-upload step of the AI paint v2 chain: it uploads the mask file as a
 * photo when one was picked, otherwise it emits a single placeholder item at once so the chain
 * still moves on to the next step.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.io.File
import kotlin.jvm.internal.Ref

class ImageEffectModuleAiPaintv2Result1(
    private val imageMaskFile: Ref.ObjectRef<File?>,
) : Function1<UploadFileProgressInfo, ObservableSource<out UploadFileProgressInfo?>> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out UploadFileProgressInfo?> {
        // The file is read from the shared Ref when the step runs, not when the object is built.
        return if (imageMaskFile.element != null) {
            ImageEffectModule.uploadFileRepository.uploadFile(imageMaskFile.element!!, FileType.Photo)
        } else {
            // The empty url in the placeholder makes the next step keep its current mask url.
            Observable.just(UploadFileProgressInfo(0, 0, -1, "", ProcessState.IDLE, ""))
        }
    }
}
