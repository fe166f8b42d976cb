/*
 * Submits the shared frame URL list for erasing whenever an upload event triggers it. The event's
 * own content is unused, so the list holds whatever uploads have added by then.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.GetNewUrlRepository
import io.reactivex.ObservableSource

class UploadFramesTrigger(private val frameImageUrl: ArrayList<String>) :
    Function1<UploadFileProgressInfo, ObservableSource<out ImageResult>> {
    override operator fun invoke(it: UploadFileProgressInfo): ObservableSource<out ImageResult> {
        // Sends every collected frame URL.
        return GetNewUrlRepository.handWritingErase(frameImageUrl)
    }

}
