/*
 * Handles a finished face-image upload: an error state or any code other than 10000 throws,
 * otherwise the uploaded URL is recorded, a PicUploadEntity is built from the bitmap's bytes and
 * that URL, appended to the shared list, the list is saved under TEXT_TO_BITMAP_LIST, and progress
 * 35 is reported.
 */
package com.module.imageeffect

import android.graphics.Bitmap
import app.util.text.TextHelper
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import kotlin.jvm.internal.Ref

class OldPicPaint5(private val faceImageUrl: Ref.ObjectRef<String>, private val picUp: Ref.ObjectRef<PicUploadEntity>, private val bitmap: Bitmap, private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>>, private val progress: Ref.IntRef, private val callback: RequestCallback) : Function1<UploadFileProgressInfo, Unit> {
    override fun invoke(info: UploadFileProgressInfo) {
        // These checks come first, so a failed upload leaves no entry stored and reports no 35.
        if (info.state == ProcessState.ERROR) throw Exception("上传失败")

        if (info.code != 10000) throw Exception(TextHelper.buildErrorMessage(info, TextHelper.newBuilderOf("上传失败：")))

        // Kept in the shared reference so steps holding the same Ref can read the URL later, as
        // OldPicPaintResult1 does.
        faceImageUrl.element = info.url
        val bytes = BitmapUtil.getBytes(bitmap)!!
        picUp.element = PicUploadEntity(bytes, faceImageUrl.element)
        // A null list skips the add, yet the same reference is still handed to putList.
        bitmapSh.element?.add(picUp.element!!)
        EffectSpUtils.putList(ImageEffectModule.context!!, ImageEffectModule.TEXT_TO_BITMAP_LIST, bitmapSh.element)

        // Later empty poll results add to this value.
        progress.element = 35
        callback.onProgress(progress.element)

    }
}
