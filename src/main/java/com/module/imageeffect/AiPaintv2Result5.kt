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
 * Same as the painting upload step, but also appends the URL to pics and reports progress 6.
 */
class AiPaintv2Result5
    (
    private val imageUrl: Ref.ObjectRef<String?>,
    private val pics: Ref.ObjectRef<ArrayList<String?>>,
    private val picUp: Ref.ObjectRef<PicUploadEntity?>,
    private val bitmap: Ref.ObjectRef<Bitmap?>,
    private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity?>?>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback) :
    (UploadFileProgressInfo) -> Unit {
    override fun invoke(uploadInfo: UploadFileProgressInfo) {
        // Error state is checked before the code; either one throws to end the chain, and the
        // chain's error handler reports the failure.
        if (uploadInfo.state == ProcessState.ERROR) {
            throw Exception(TextHelper.newBuilderOf("上传失败：").append(uploadInfo.url).toString())
        }

        if (uploadInfo.code != 10000) {
            throw Exception(TextHelper.describe(uploadInfo, TextHelper.newBuilderOf("上传失败：")))
        }
        imageUrl.element = uploadInfo.url
        pics.element.add(imageUrl.element)
        val byte = BitmapUtil.getBytes(bitmap.element!!)!!
        picUp.element = PicUploadEntity(byte, imageUrl.element)
        bitmapSh.element?.add(picUp.element!!)
        // The cache is written after the state and code checks, so failed uploads are not kept.
        EffectSpUtils.putList(
            ImageEffectModule.context!!,
            ImageEffectModule.TEXT_TO_BITMAP_LIST,
            bitmapSh.element
        )
        progress.element=6
        callback.onProgress(progress.element)
    }
}
