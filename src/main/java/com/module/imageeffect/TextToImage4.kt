package com.module.imageeffect

import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import kotlin.jvm.internal.Ref

/**
 * Upload-progress step. It fails the chain if the upload went wrong, else records the uploaded
 * image, appends it to the stored text-to-bitmap list and reports progress 8.
 */
class TextToImage4(
    private val imageUrl: Ref.ObjectRef<String>,
    private val picUp: Ref.ObjectRef<PicUploadEntity?>,

    private val bitmap: Bitmap,
    private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,

    private val progress: Ref.IntRef,
    private val callback: RequestCallback
) : Function1<UploadFileProgressInfo, Unit> {
    override fun invoke(it: UploadFileProgressInfo) {
        when {
            it.state == ProcessState.ERROR -> {
                // Thrown so the stream ends in its error handler, which reports the failure.
                throw Exception("上传失败：${it.url}")
            }
            // Any code other than 10000 counts as failure, even when the state is not ERROR.
            it.code != 10000 -> {
                throw Exception("上传失败：$it")
            }
        }

        imageUrl.element = it.url
        // Both !! throw if the bitmap yields no bytes or the entry is null, before any progress is
        // reported.
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, imageUrl.element)
        // If bitmapSh holds null, nothing is added, and putList still receives null.
        bitmapSh.element?.add(picUp.element!!)
        EffectSpUtils.putList(
            ImageEffectModule.context!!,
            ImageEffectModule.TEXT_TO_BITMAP_LIST,
            bitmapSh.element
        )

        // Progress is set to 8 only after the state was checked, so a failed upload reports no 8.
        progress.element = 8
        callback.onProgress(progress.element)
    }
}
