/*
 * Ignores the upload info it receives and starts the text-recognition request with the URI list
 * held since construction.
 */
package com.module.imageeffect

import io.reactivex.ObservableSource

import com.module.imageeffect.ImageEffectModule.dewatermarkRepository
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.UploadFileProgressInfo

import java.util.ArrayList

internal class ImageTxtDiscernStart(
    private val imageUriList: ArrayList<String>
) : (UploadFileProgressInfo) -> ObservableSource<out ImageResult> {

    /**
     * The list is read at invoke time, so URLs added after construction are included.
     */
    override fun invoke(info: UploadFileProgressInfo) = dewatermarkRepository.imageTxtDiscern(imageUriList)
}
