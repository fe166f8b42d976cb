/*
 * Handles the upload of the source bitmap for the gender-change task. A successful upload, meaning
 * a state other than ERROR and code 10000, stores the returned url in imageUriList for the later
 * request, saves the bitmap bytes with that url as a PicUploadEntity in the shared list and writes
 * the list through EffectSpUtils, then reports progress 30; any other outcome throws an exception
 * instead.
 */
package com.module.imageeffect

import app.util.text.TextHelper

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import android.graphics.Bitmap

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils

class GenderChanging2ImageUpload5(
    private val imageUriList: Ref.ObjectRef<String>,
    private val picUp: Ref.ObjectRef<PicUploadEntity?>,
    private val bitmap: Bitmap,
    private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback
) : Lambda<Unit>(1), Function1<UploadFileProgressInfo, Unit> {
    override fun invoke(it: UploadFileProgressInfo) {
        // The state and code checks run before the entry is saved and progress set to 30, so a
        // failed upload stores nothing.
        if (it.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        } else if (it.code == 10000) {
        } else {
            // 上传失败
            throw Exception(TextHelper.buildUploadInfo(it, TextHelper.newBuilderOf("上传失败：")))
        }
        imageUriList.element = it.url
        // 保存本地一版
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, imageUriList.element)
        // When bitmapSh holds null the entry is not added, yet that null list is still passed to
        // putList.
        bitmapSh.element?.add(picUp.element!!)
        EffectSpUtils.putList(ImageEffectModule.context!!, ImageEffectModule.TEXT_TO_BITMAP_LIST, bitmapSh.element)
        progress.element = 30
        callback.onProgress(progress.element)
    }
}
