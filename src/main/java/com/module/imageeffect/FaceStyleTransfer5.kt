/*
 * Handles a face image upload event in the style transfer flow. It validates the event, stores the
 * returned URL in a shared reference, wraps the bitmap bytes and URL in a PicUploadEntity, and
 * appends it to the shared cache list when present. It then persists that list under
 * TEXT_TO_BITMAP_LIST and reports progress 30.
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
import com.module.imageeffect.util.EffectSpUtils

/**
 * 上传图片
 */
internal class FaceStyleTransfer5(
    val imageUrl: Ref.ObjectRef<String?>,
    val picUp: Ref.ObjectRef<PicUploadEntity?>,
    val bitmap: Bitmap,
    val bitmapSh: Ref.ObjectRef<java.util.ArrayList<PicUploadEntity?>?>,
    val progress: Ref.IntRef,
    val callback: RequestCallback
) : (UploadFileProgressInfo) -> Unit {
    /**
     * The state is checked before the URL and cache entry are stored, so a failed upload is neither
     * cached nor persisted.
     */
    override fun invoke(it: UploadFileProgressInfo) {
        when (it.state) {
            ProcessState.ERROR -> throw java.lang.Exception("上传失败")
            else -> if (it.code != 10000) throw java.lang.Exception(
                TextHelper.describeInfo(
                    it,
                    TextHelper.newBuilderOf("上传失败：")
                )
            )
        }
        imageUrl.element = it.url
        // If BitmapUtil.getBytes returns null, the !! throws after imageUrl has already been
        // assigned.
        picUp.element = PicUploadEntity(
            BitmapUtil.getBytes(bitmap)!!,
            imageUrl.element
        )

        // When there is no list, nothing is cached, but the putList call below still receives the
        // null.
        if (bitmapSh.element != null) {
            bitmapSh.element!!.add(
                (picUp.element)!!
            )
        }
        // Persists the list on every event that passed the checks above.
        EffectSpUtils.putList(
            ImageEffectModule.context!!, ImageEffectModule.TEXT_TO_BITMAP_LIST,
            bitmapSh.element
        )
        progress.element = 30
        callback.onProgress(progress.element)
    }

}
