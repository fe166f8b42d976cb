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
 * 图片上传后 保存上传记录并更新进度
 */
internal class CartoonFace2Image5(private val imageUriList: Ref.ObjectRef<String?>, private val picUp: Ref.ObjectRef<PicUploadEntity?>, private val bitmap: Bitmap, private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>, private val progress: Ref.IntRef, private val callback: RequestCallback) : (UploadFileProgressInfo) -> Unit {

    override fun invoke(info: UploadFileProgressInfo) {
        // Throwing here turns an upload error, or any code other than 10000, into a stream error.
        if (info.state == ProcessState.ERROR) {
            //上传错误
            throw Exception("上传失败")
        } else if (info.code != 10000) {
            //上传失败
            throw Exception("上传失败：$info")
        }
        // The upload record is saved, and progress is set to 35, only after the state and code
        // checks above passed, so a failed upload is not stored.
        imageUriList.element = info.url
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, imageUriList.element)
        bitmapSh.element?.add(picUp.element!!)
        // Nothing is added to the list if bitmapSh holds null, but putList is still called with
        // that null.
        EffectSpUtils.putList(ImageEffectModule.context!!, ImageEffectModule.TEXT_TO_BITMAP_LIST, bitmapSh.element)
        progress.element = 35
        callback.onProgress(progress.element)
    }

}
