/*
 * Handles the image upload result. After checking that the upload succeeded, it stores the URL in
 * the shared image holder and pairs it with the bitmap's bytes. It appends that pair to the shared
 * list, which is written to preferences under TEXT_TO_BITMAP_LIST. Finally it sets the shared
 * progress to 30 and reports it, and Image3DChange later reads the stored image URL.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import com.module.imageeffect.ImageEffectModule.TEXT_TO_BITMAP_LIST
import com.module.imageeffect.ImageEffectModule.context
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils

import android.graphics.Bitmap

import java.util.ArrayList

/**
 * 图片上传进度回调处理, 并缓存已上传的图片
 */
class Image3DUploadProgress(private val imageUrl : ObjectRef<String?>,
                            private val picUp:ObjectRef<PicUploadEntity?>,
                            private val bitmap:ObjectRef<Bitmap?>,
                            private val bitmapSh:ObjectRef<ArrayList<PicUploadEntity>?>,
                            private val progress:IntRef,
                            private val callback: RequestCallback)
    :  (UploadFileProgressInfo) -> Unit {
    /**
     * The state and code are checked first, so only a successful upload is cached in the list.
     */
    override fun invoke(it: UploadFileProgressInfo) {
        // An ERROR state fails first; otherwise any code other than 10000 fails with the whole
        // info in the message.
        when(it.state){
            ProcessState.ERROR -> throw Exception("上传失败")
            else -> when(it.code){
                10000-> {}
                else -> throw Exception("上传失败：$it")}
        }
        // The URL is stored as it came, even if empty.
        imageUrl.element = it.url
        // Needs the bitmap holder filled; a null bitmap or a null byte result throws here before
        // anything is cached.
        picUp.element = PicUploadEntity((BitmapUtil.getBytes(bitmap.element!!))!!,imageUrl.element)
        // If the list holder is null the add is skipped, yet that null value is still passed to
        // putList.
        bitmapSh.element?.add(picUp.element!!)
        // Requires context to be set; otherwise the assertion throws after the entry was already
        // added in memory.
        EffectSpUtils.putList(context!!,TEXT_TO_BITMAP_LIST,bitmapSh.element)
        // Stage value for the image upload; the music handler later sets 50.
        progress.element = 30
        callback.onProgress(progress.element)
    }
}
