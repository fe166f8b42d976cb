package com.module.imageeffect

import app.util.text.TextHelper

import android.graphics.Bitmap

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils

import java.util.ArrayList

import kotlin.jvm.internal.Ref

/**
 * Upload-finished step: fails the chain on an error state or a non-10000 code, else records the
 * uploaded URL, caches the bitmap with it and reports progress 8.
 */
class AiPaintingForParmResult2(
    private val imageUrl: Ref.ObjectRef<String?>,
    private val picUp: Ref.ObjectRef<PicUploadEntity?>,
    private val bitmap: Ref.ObjectRef<Bitmap?>,
    private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity?>?>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback
) : (UploadFileProgressInfo) -> Unit {
    override fun invoke(uploadInfo: UploadFileProgressInfo) {
        // Throwing here ends the chain; the error handler reports the failure from the exception.
        // A failed upload is not cached.
        if (uploadInfo.state == ProcessState.ERROR) {
            throw Exception(TextHelper.newBuilderOf("上传失败：").append(uploadInfo.url).toString())
        }

        if (uploadInfo.code != 10000) {
            throw Exception(TextHelper.describe(uploadInfo, TextHelper.newBuilderOf("上传失败：")))
        }
        imageUrl.element = uploadInfo.url
        val byte = BitmapUtil.getBytes(bitmap.element!!)!!
        picUp.element = PicUploadEntity(byte, imageUrl.element)
        // The entry is cached and the list persisted only after the state and code checks passed.
        bitmapSh.element?.add(picUp.element!!)
        EffectSpUtils.putList(
            ImageEffectModule.context!!,
            ImageEffectModule.TEXT_TO_BITMAP_LIST,
            bitmapSh.element
        )
        progress.element = 8
        callback.onProgress(progress.element)
    }
}
