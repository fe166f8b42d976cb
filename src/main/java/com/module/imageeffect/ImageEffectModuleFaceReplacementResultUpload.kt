/*
 * Chains a second image upload after the first. Whatever item arrives, it returns the second-image
 * observable it was built with.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.UploadFileProgressInfo

import io.reactivex.Observable
import io.reactivex.ObservableSource

class ImageEffectModuleFaceReplacementResultUpload constructor(
    private val observableImage2: Observable<UploadFileProgressInfo>,
) : (UploadFileProgressInfo) -> ObservableSource<out UploadFileProgressInfo> {

    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out UploadFileProgressInfo> {
        // Every call returns the same observable instance, and the incoming item is ignored.
        return observableImage2
    }
}
