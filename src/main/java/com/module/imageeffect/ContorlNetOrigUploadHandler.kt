package com.module.imageeffect

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import kotlin.jvm.internal.Ref

import android.graphics.Bitmap

import java.util.ArrayList

/**
 * Fails the chain if the upload did not succeed, else records the upload result and stores it in
 * the saved list.
 */
class ContorlNetOrigUploadHandler(imageUrl: Ref.ObjectRef<String>,
                                  pics: Ref.ObjectRef<ArrayList<String>>,
                                  picUp: Ref.ObjectRef<PicUploadEntity?>,
                                  bitmap: Ref.ObjectRef<Bitmap?>,
                                  bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
                                  progress: Ref.IntRef,
                                  callback: RequestCallback): (UploadFileProgressInfo) -> Unit {

    private val imageUrl = imageUrl

    private val pics = pics

    private val picUp = picUp

    private val bitmap = bitmap

    private val bitmapSh = bitmapSh

    private val progress = progress

    private val callback = callback

    override fun invoke(uploadInfo: UploadFileProgressInfo) {
        //上传结果 state=ProcessState.ERROR 或 code不为10000 时视为失败
        if(uploadInfo.state == ProcessState.ERROR ){
            // Throwing stops the next step; the chain's error step reports the failure, once.
            throw Exception("上传失败："+uploadInfo.url)
        } else if (uploadInfo.code != 10000){
            throw Exception("上传失败：$uploadInfo")
        }
        imageUrl.element = uploadInfo.url
        // The URL is added and saved after the state check, so a failed upload leaves no entry.
        pics.element.add(imageUrl.element)
        // Needs bitmap.element set beforehand; a null bitmap or null bytes throws here.
        val quality = BitmapUtil.getBytes(bitmap.element!!)
        picUp.element = PicUploadEntity(quality!!, imageUrl.element)
        // With no list in bitmapSh nothing is appended, but putList still runs with null.
        bitmapSh.element?.add(picUp.element!!)
        EffectSpUtils.putList(ImageEffectModule.context!!,ImageEffectModule.TEXT_TO_BITMAP_LIST,bitmapSh.element)
        // Shared progress starts at 8 so later steps count up from it.
        progress.element = 8
        callback.onProgress(8)
    }
}
