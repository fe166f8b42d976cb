/*
 * Handles the face upload result in the video flow: an ERROR state or a code other than 10000
 * throws, otherwise the URL goes to faceUrl, the bitmap bytes are cached with it and progress
 * becomes 30.
 */
package com.module.imageeffect

import app.util.text.TextHelper
import android.graphics.Bitmap
import android.util.Log
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import kotlin.jvm.internal.Ref

internal class AgeChanging2VideoUploadStep(
    private val faceUrl: Ref.ObjectRef<String?>,
    private val picUp: Ref.ObjectRef<PicUploadEntity?>,
    private val bitmap: Bitmap,
    private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback
) : (UploadFileProgressInfo) -> Unit {
    override fun invoke(info: UploadFileProgressInfo) {
        // As in the image flow, these checks come before the cache write and the 30% report.
        if (info.state === ProcessState.ERROR) {
            throw Exception("上传失败")
        } else {
            Log.e("Marlow", TextHelper.newBuilderOf("# = ").append(info.code).toString())
            if (info.code != 10000) {
                throw Exception(TextHelper.appendStatus(info, TextHelper.newBuilderOf("上传失败not：")))
            }
        }

        faceUrl.element = info.url
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, faceUrl.element)
        // The entity is appended only if the shared list exists, then the whole list, even when
        // null, is saved under TEXT_TO_BITMAP_LIST; ImageEffectModule.context must be set.
        bitmapSh.element?.add(picUp.element!!)
        EffectSpUtils.putList(ImageEffectModule.context!!, ImageEffectModule.TEXT_TO_BITMAP_LIST, bitmapSh.element)

        // Setting the shared counter keeps later increments starting from 30, matching what the
        // callback was told.
        progress.element = 30
        callback.onProgress(30)
    }
}
