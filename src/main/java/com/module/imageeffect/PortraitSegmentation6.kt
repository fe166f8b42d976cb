/*
 * Handles one upload-progress event for portrait segmentation. A failed event throws. A successful
 * one stores the uploaded URL in a Ref holder and pairs it with the bitmap's bytes. The pair is
 * appended to a shared list, which EffectSpUtils saves under TEXT_TO_BITMAP_LIST. Progress 35 is
 * reported last, so steps that share these holders can read them once it is reported.
 */
package com.module.imageeffect

import app.util.text.TextHelper

import android.graphics.Bitmap

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils

import kotlin.jvm.internal.Ref

class PortraitSegmentation6
    (private val imageUrl: Ref.ObjectRef<String>,
     private val picUp: Ref.ObjectRef<PicUploadEntity>,
     private val bitmap: Bitmap, private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
     private val progress: Ref.IntRef,
     private val callback: RequestCallback
) : (UploadFileProgressInfo) -> Unit {

    override fun invoke(info: UploadFileProgressInfo) {
        // An ERROR state throws first. Any other state whose code is not 10000 also throws, with
        // the event appended to the message by TextHelper.
        if(info.state == ProcessState.ERROR){
            throw Exception("\u4e0a\u4f20\u5931\u8d25")
        }else if(info.code != 10000){
            val message = TextHelper.appendToString(info, TextHelper.builderOf("\u4e0a\u4f20\u5931\u8d25\uff1a"))
            throw Exception(message)
        }
        imageUrl.element = info.url
        // BitmapUtil.getBytes must return non-null here, or the !! throws a NullPointerException.
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!,imageUrl.element)
        // When the shared list is null nothing is added, yet that null list is still passed to
        // putList.
        bitmapSh.element?.add(picUp.element!!)
        // ImageEffectModule.context must already be set, or the !! throws.
        EffectSpUtils.putList(ImageEffectModule.context!!, ImageEffectModule.TEXT_TO_BITMAP_LIST, bitmapSh.element)
        progress.element = 35
        callback.onProgress(progress.element)
    }

}
