package com.module.imageeffect

import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import kotlin.jvm.internal.Ref

internal class AiPaintingProgressHandler(
    private val imageUrl: Ref.ObjectRef<String>,
    private val picUp: Ref.ObjectRef<PicUploadEntity>,
    private val bitmap: Ref.ObjectRef<Bitmap>,
    private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback
) : (UploadFileProgressInfo) -> Unit {
    override fun invoke(it: UploadFileProgressInfo) {
        when (it.state) {
            ProcessState.ERROR -> {
                // The exception carries the failure on through the stream to its error handler,
                // which tells the callback.
                throw Exception(StringBuilder("上传失败：").append(it.url).toString())
            }
            else -> {
                // A state other than ERROR still counts as a failure unless the code is 10000.
                if (it.code != 10000) {
                    val str = StringBuilder("上传失败：")
                    val bf = str.append(it.message).toString()
                    throw Exception(bf)
                }
            }
        }
        imageUrl.element = it.url
        // The bitmap must be set and convertible to bytes, or this throws NullPointerException
        // before any progress is reported.
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap.element!!)!!, imageUrl.element)
        bitmapSh.element?.add(picUp.element!!)
        // The whole list, including the new entry, is saved under TEXT_TO_BITMAP_LIST; the state
        // was checked above, so entries from failed uploads are not stored.
        EffectSpUtils.putList(
            ImageEffectModule.context!!,
            ImageEffectModule.TEXT_TO_BITMAP_LIST,
            bitmapSh.element
        )
        // Progress is set to 8 on every call, even if it was already higher.
        progress.element = 8
        callback.onProgress(progress.element)
    }
}
