/*
 * Returns the same observableMaskImage for every input and ignores the upload info it receives, so
 * whatever chains on it continues with the mask upload.
 */
package com.module.imageeffect

import com.module.imageeffect.entity.UploadFileProgressInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Lambda

class DeWatermarkResult2(
    @JvmField val observableMaskImage: Observable<UploadFileProgressInfo>
) : Lambda<ObservableSource<out UploadFileProgressInfo>>(1),
    Function1<UploadFileProgressInfo, ObservableSource<out UploadFileProgressInfo>> {
    override fun invoke(it: UploadFileProgressInfo): ObservableSource<out UploadFileProgressInfo> {
        return observableMaskImage
    }
}
