/*
 * Records a face-image upload. It stores the returned URL, appends the bitmap bytes paired with
 * that URL to the shared list, and reports progress 30. Only then does it throw on an error state
 * or a code other than 10000. Unlike the dynamic-photo handler, the list is not saved here, and
 * the bitmap is passed in directly rather than through a holder.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import android.graphics.Bitmap

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil

import java.util.ArrayList

class ImageEffectModuleFaceReplacementUpload constructor(
    private val faceImageUrl: Ref.ObjectRef<String>,
    private val picUp: Ref.ObjectRef<PicUploadEntity>,
    private val bitmap: Bitmap,
    private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback,
) : (UploadFileProgressInfo) -> Unit {

    override fun invoke(it: UploadFileProgressInfo) {
        // The state is written before the checks below. A failed upload therefore still updates
        // the URL, grows the list and reports 30 before it throws.
        faceImageUrl.element = it.url
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, faceImageUrl.element)
        bitmapSh.element?.add(picUp.element!!)
        progress.element = 30
        callback.onProgress(progress.element)
        // `ERROR` takes priority over the code check, and its message carries the URL.
        when {
            it.state == ProcessState.ERROR -> throw Exception("上传失败：${it.url}")
            it.code != 10000 -> throw Exception("上传失败：$it")
        }
    }
}
