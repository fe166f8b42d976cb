/*
 * Persists the shared cache list, then picks the next source. With an audio file, that file is
 * uploaded as MP3 through the module's upload repository. Without one, a single placeholder event
 * is emitted in its place.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.EffectSpUtils

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * mp3存在的话 上传mp3
 */
internal class FaceReplacementResult3(
    val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity?>?>,
    val audioFile: java.io.File?
) :
    (UploadFileProgressInfo) -> ObservableSource<out UploadFileProgressInfo?>? {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out UploadFileProgressInfo?>? {
        EffectSpUtils.putList(
            ImageEffectModule.context!!, ImageEffectModule.TEXT_TO_BITMAP_LIST,
            bitmapSh.element
        )
        return when (audioFile) {
            // The placeholder has an empty URL and IDLE state, so FaceReplacementResult4's code
            // leaves audioUrl untouched and does not throw.
            null -> Observable.just(
                UploadFileProgressInfo(
                    0,
                    0,
                    -1,
                    "",
                    ProcessState.IDLE,
                    ""
                )
            )
            else -> ImageEffectModule.uploadFileRepository.uploadFile(audioFile, FileType.MP3)
        }
    }

}
