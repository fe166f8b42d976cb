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

/**
 * Upload step: checks the outcome, then stores the uploaded url, appends the cached bitmap to the
 * persisted list and sets progress to 35.
 */
class UploadProgressHandler(
    private val imageUrl: Ref.ObjectRef<String>,
    private val picUp: Ref.ObjectRef<PicUploadEntity?>,
    private val bitmap: Ref.ObjectRef<Bitmap?>,
    private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback
) : Function1<UploadFileProgressInfo, Unit> {
    override fun invoke(info: UploadFileProgressInfo) {
        // This check comes first, so a failed upload leaves no entry stored.
        if (info.state == ProcessState.ERROR) {
            throw Exception(TextHelper.newBuilderOf("上传失败：").append(info.url).toString())
        } else {
            // Any code other than 10000 aborts the chain with the upload failure text.
            if (info.code != 10000) {
                throw Exception(TextHelper.buildInfoText(info, TextHelper.newBuilderOf("上传失败：")))
            }
        }
        imageUrl.element = info.url
        // Requires bitmap.element to be set before upload finishes; a null bitmap or null bytes
        // throws here.
        val bytes = BitmapUtil.getBytes(bitmap.element!!)
        picUp.element = PicUploadEntity(bytes!!, imageUrl.element)
        // If bitmapSh.element is null nothing is appended, yet putList still runs with that null
        // list.
        bitmapSh.element?.add(picUp.element!!)
        EffectSpUtils.putList(ImageEffectModule.context!!, ImageEffectModule.TEXT_TO_BITMAP_LIST, bitmapSh.element)
        progress.element = 35
        callback.onProgress(progress.element)
    }
}
