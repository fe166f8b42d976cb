/*
 * Handles one face upload. Once the checks pass, it keeps the returned URL, pairs it with the
 * bitmap's bytes in a PicUploadEntity, appends that entity to the shared list, persists the list
 * through EffectSpUtils, and reports progress 20.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref

import android.graphics.Bitmap

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils

import java.util.ArrayList

class ReplaceFaceOfRoopResult5(
    private val faceImageUrl: Ref.ObjectRef<String>,
    private val picUp: Ref.ObjectRef<PicUploadEntity?>,
    private val bitmap: Bitmap,
    private val bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
    private val progress: Ref.IntRef,
    private val callback: RequestCallback
) : Function1<UploadFileProgressInfo, Unit> {

    /**
     * The state checks come first, so only a successful upload is added to the cached list and
     * saved.
     */
    override fun invoke(info: UploadFileProgressInfo) {
        //上传状态判断
        if (info.state == ProcessState.ERROR) //error 代表上传失败
            throw Exception("上传失败")
        //上传状态判断
        if (info.code != 10000)
            throw Exception(StringBuilder("上传失败：").apply {
                append(info.code)
            }.toString())
        faceImageUrl.element = info.url

        // Both the byte conversion and the stored entity are asserted non-null. A null from
        // BitmapUtil.getBytes throws here, before anything is added or saved.
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, faceImageUrl.element)
        // When bitmapSh holds null the add is skipped, yet putList below is still called with that
        // null.
        bitmapSh.element?.add(picUp.element!!)

        // ImageEffectModule.context must already be set when an upload succeeds, or this assertion
        // throws.
        EffectSpUtils.putList(ImageEffectModule.context!!, ImageEffectModule.TEXT_TO_BITMAP_LIST, bitmapSh.element)

        progress.element = 20
        callback.onProgress(20)
    }
}
