/*
 * Handles the result of uploading a bitmap. It throws on an error state or any code other than
 * 10000. On success it writes the returned URL into the shared `faceImageUrl` holder, appends the
 * bitmap bytes paired with that URL to the shared list, and saves the list. Finally it reports
 * progress 10. The `Ref` holders let the caller read these values after this runs.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import android.graphics.Bitmap

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils

import java.util.ArrayList

class ImageEffectModuleDynamicPhoto3 constructor(
    private val faceImageUrl: Ref.ObjectRef<String>,
    private val picUp: Ref.ObjectRef<PicUploadEntity>,
    private val bitmap: Ref.ObjectRef<Bitmap>,
    private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback,
) : (UploadFileProgressInfo) -> Unit {

    override fun invoke(it: UploadFileProgressInfo) {
        when {
            // `ERROR` is checked first, so a failed upload throws even when its code is 10000.
            // Both throws happen before anything is written.
            it.state == ProcessState.ERROR -> throw Exception("上传失败")
            it.code != 10000 -> throw Exception("上传失败：$it")
        }
        faceImageUrl.element = it.url
        // The uploaded URL is recorded together with the bitmap bytes and saved to the stored list
        // once the checks above have passed.
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap.element)!!, faceImageUrl.element)
        // If the list holder is empty, nothing is added, but `putList` below still receives null.
        bitmapSh.element?.add(picUp.element!!)
        // Needs `ImageEffectModule.context` to be set. The `!!` throws otherwise.
        EffectSpUtils.putList(ImageEffectModule.context!!, ImageEffectModule.TEXT_TO_BITMAP_LIST, bitmapSh.element)
        // Progress is set to a fixed value, not increased.
        progress.element = 10
        callback.onProgress(progress.element)
    }
}
