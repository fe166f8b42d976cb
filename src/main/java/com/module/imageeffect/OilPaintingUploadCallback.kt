/*
 * Handles the image upload's result. It rejects failures, records the uploaded URL and caches the
 * bitmap bytes with that URL in a saved list. It then moves progress to 30.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import kotlin.jvm.internal.Ref

import android.graphics.Bitmap

import java.util.ArrayList

internal class OilPaintingUploadCallback(
    private val oilPaintImageUrl: Ref.ObjectRef<String>,
    private val picUp: Ref.ObjectRef<PicUploadEntity>,
    private val bitmap: Bitmap,
    private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback
) : (UploadFileProgressInfo) -> Unit {
    override fun invoke(info: UploadFileProgressInfo) {
        // Errors are thrown before saving and reporting progress, so failed uploads are not
        // recorded.
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败：${info.url}")
        } else if (info.code != 10000) {
            throw Exception("上传失败：$info")
        }
        // OilPaintingTaskStep later reads this as the image to paint.
        oilPaintImageUrl.element = info.url
        picUp.element =
            PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, oilPaintImageUrl.element)
        // When the shared list is null, nothing is added.
        bitmapSh.element?.add(
            picUp.element!!
        )
        // Persists the whole list, including the new entry, under TEXT_TO_BITMAP_LIST. The module
        // context must already be set, or this throws.
        EffectSpUtils.putList(
            ImageEffectModule.context!!,
            ImageEffectModule.TEXT_TO_BITMAP_LIST,
            bitmapSh.element
        )
        // Progress jumps to a fixed 30 once the image is stored.
        progress.element = 30
        callback.onProgress(progress.element)
    }
}
