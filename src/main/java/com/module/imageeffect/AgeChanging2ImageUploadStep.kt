package com.module.imageeffect

import app.util.text.TextHelper
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import kotlin.jvm.internal.Ref

/**
 * Upload handler for the image flow: fails the stream on a bad upload, else stores the uploaded
 * URL, caches the bitmap bytes with it and reports 30% progress.
 */
internal class AgeChanging2ImageUploadStep(
    private val imageUrl: Ref.ObjectRef<String?>,
    private val picUp: Ref.ObjectRef<PicUploadEntity?>,
    private val bitmap: Bitmap,
    private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback,
) : (UploadFileProgressInfo) -> Unit {
    override fun invoke(info: UploadFileProgressInfo) {
        // The checks come before the cache write and the 30% report, so a failed upload is neither
        // cached nor reported as progress.
        if (info.state === ProcessState.ERROR) {
            throw Exception("上传失败")
        } else if (info.code != 10000) {
            throw Exception(TextHelper.appendStatus(info, TextHelper.newBuilderOf("上传失败：")))
        }

        imageUrl.element = info.url
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, imageUrl.element)
        bitmapSh.element?.add(picUp.element!!)
        EffectSpUtils.putList(ImageEffectModule.context!!, ImageEffectModule.TEXT_TO_BITMAP_LIST, bitmapSh.element)

        progress.element = 30
        callback.onProgress(30)
    }

}
