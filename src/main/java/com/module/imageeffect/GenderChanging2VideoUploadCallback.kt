/*
 * First step of the gender-to-video chain: validates an upload result and hands the uploaded URL
 * to later steps through the shared imageUri reference. It also appends the image to a list that
 * is saved through EffectSpUtils.
 */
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
 * Upload step of the gender-to-video chain: checks the upload result, then records the uploaded
 * URL, caches the bitmap with it and reports 30%.
 */
internal class GenderChanging2VideoUploadCallback(
    private val imageUri: Ref.ObjectRef<String>,
    private val picUp: Ref.ObjectRef<PicUploadEntity>,
    private val bitmap: Bitmap,
    private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback
) : (UploadFileProgressInfo) -> Unit {

    override fun invoke(uploadFileProgressInfo: UploadFileProgressInfo) {
        // Throwing ends the Rx chain with an error; an ERROR state fails whatever its code, and
        // any other state needs code 10000, so no shared state changes on failure.
        when (uploadFileProgressInfo.state) {
            ProcessState.ERROR -> {
                throw Exception("上传失败")
            }
            else -> {
                if (uploadFileProgressInfo.code != 10000) {
                    throw Exception("上传失败：$uploadFileProgressInfo")
                }
            }
        }
        // Later steps read imageUri.element, so it must be set here before the repository call
        // runs.
        imageUri.element = uploadFileProgressInfo.url
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, imageUri.element)
        // If bitmapSh holds null, nothing is added, and putList still receives the null list.
        bitmapSh.element?.add(picUp.element!!)
        EffectSpUtils.putList(
            ImageEffectModule.context!!,
            ImageEffectModule.TEXT_TO_BITMAP_LIST,
            bitmapSh.element
        )
        // Progress is set to 30 only once the checks above have passed.
        progress.element = 30
        callback.onProgress(30)
    }
}
