/*
 * Handles a template image upload event by storing the returned URL in the shared tplUrl reference
 * and wrapping the bitmap's bytes with that URL in a PicUploadEntity. The entity is appended to
 * the shared cache list when one exists, and progress 60 is reported. Only after that is the event
 * validated.
 */
package com.module.imageeffect

import app.util.text.TextHelper
import kotlin.jvm.internal.Ref

import android.graphics.Bitmap

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil

/**
 * 上传图片
 */
internal class FaceReplacementResult2(
    val tplUrl: Ref.ObjectRef<String?>,
    val picUp: Ref.ObjectRef<PicUploadEntity?>,
    val bitmap2: Bitmap,
    val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity?>?>,
    val progress: Ref.IntRef,
    val callback: RequestCallback
) : (UploadFileProgressInfo) -> Unit {
    override fun invoke(it: UploadFileProgressInfo) {
        tplUrl.element = it.url
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap2)!!, tplUrl.element)
        if (bitmapSh.element != null) {
            bitmapSh.element!!.add(picUp.element!!)
        }
        progress.element = 60
        callback.onProgress(progress.element)
        // The checks run after the writes above, so a failed event still leaves its URL in tplUrl
        // and its entry in the list. Failure is signalled by throwing an exception to the caller.
        when (it.state) {
            ProcessState.ERROR -> throw java.lang.Exception("上传失败：" + it.url)
            else -> if (it.code != 10000) throw java.lang.Exception(
                TextHelper.describeInfo(
                    it,
                    TextHelper.newBuilderOf("上传失败：")
                )
            )
        }
    }

}
