/*
 * Handles an upload-progress event for the source image. Error states and codes other than 10000
 * throw. Otherwise it records the uploaded URL, appends the bitmap bytes with that URL to the
 * shared list, and persists the list through EffectSpUtils.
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

class ResolutionChange6 constructor(
    private val faceImageUrl: Ref.ObjectRef<String>,
    private val picUp: Ref.ObjectRef<PicUploadEntity?>,
    private val mBitmap: Bitmap,
    private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback,
) : (UploadFileProgressInfo) -> Unit {

    override fun invoke(info: UploadFileProgressInfo) {
        // The entry is saved and 35 reported only after these checks, so a failed upload is not
        // stored; the throw errors the stream.
        when {
            info.state == ProcessState.ERROR -> {
                throw Exception("上传失败")
            }
            info.code != 10000 -> {
                val errorMsg = "上传失败：$info"
                throw Exception(errorMsg)
            }
        }
        // Any later step holding the same faceImageUrl reference sees this URL.
        faceImageUrl.element = info.url
        //上传的文件
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(mBitmap)!!, faceImageUrl.element)
        // If bitmapSh holds null, nothing is appended, and putList still receives null.
        bitmapSh.element?.add(picUp.element!!)
        EffectSpUtils.putList(
            ImageEffectModule.context!!,
            ImageEffectModule.TEXT_TO_BITMAP_LIST,
            bitmapSh.element
        )
        // A successful upload sets progress to 35, which is where the later +5 polling steps begin
        // counting from.
        progress.element = 35
        callback.onProgress(progress.element)
    }
}
