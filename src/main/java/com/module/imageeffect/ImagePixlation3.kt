/*
 * Handles the first upload result. An ERROR state, or any code other than 10000, throws. Otherwise
 * it stores the returned URL, pairs it with the bitmap's bytes, adds that entry to the shared
 * list, saves the list and reports 30% progress.
 */
package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import android.graphics.Bitmap
import kotlin.jvm.internal.Ref

class ImagePixlation3(
    private val imageUrl: Ref.ObjectRef<String?>,
    private val picUp: Ref.ObjectRef<PicUploadEntity?>,
    private val bitmap: Ref.ObjectRef<Bitmap?>,
    private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback
) : Function1<UploadFileProgressInfo, Unit> {
    override fun invoke(result: UploadFileProgressInfo) {
        //错误处理
        if (result.state == ProcessState.ERROR) {
            throw java.lang.Exception("上传失败：${result.url}")
        } else if (result.code != 10000) {
            //10000 ,创建任务成功
            throw java.lang.Exception("上传失败：$result")
        }
        imageUrl.element = result.url
        // The bitmap Ref must already hold a bitmap. The imageUrl Ref is shared and is read again
        // later by ImagePixlationResult3.
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap.element!!)!!, imageUrl.element)
        if (null != bitmapSh.element) {
            bitmapSh.element!!.add(picUp.element!!)
        }

        // The list is saved even when it is null, and the save happens before progress is
        // reported.
        EffectSpUtils.putList(ImageEffectModule.context!!, ImageEffectModule.TEXT_TO_BITMAP_LIST, bitmapSh.element)
        //5. 上传成功
        progress.element = 30
        callback.onProgress(progress.element)
    }
}
