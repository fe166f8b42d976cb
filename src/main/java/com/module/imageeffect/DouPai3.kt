/*
 * Handles the progress event of a face image upload. An error state, or any code other than 10000,
 * throws, so the caller gets an exception instead of progress. On success it stores the uploaded
 * URL and builds an upload entity from the bitmap bytes and that URL. It appends the entity to the
 * cached list when one exists, persists the list under ImageEffectModule.TEXT_TO_BITMAP_LIST
 * through EffectSpUtils, and reports 20% progress.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

import android.graphics.Bitmap

import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils

import java.util.ArrayList

class DouPai3(
    private val faceImageUrl: ObjectRef<String>,
    private val picUp: ObjectRef<PicUploadEntity>,
    private val bitmap: ObjectRef<Bitmap>,
    private val bitmapSh: ObjectRef<ArrayList<PicUploadEntity>?>,
    private val progress: IntRef,
    private val callback: RequestCallback) :
    (UploadFileProgressInfo) -> Unit {
    override fun invoke(info: UploadFileProgressInfo) {
        // Progress, the upload entity and the saved list are all updated after the state and code
        // checks, so they stay unchanged when the upload fails.
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        } else if (info.code != 10000) {
            throw Exception("上传失败：$info")
        }
        // Written into the shared ref, so later steps holding the same ref, such as DouPaiResult1,
        // read the uploaded URL.
        faceImageUrl.element = info.url
        picUp.element = PicUploadEntity(
            BitmapUtil.getBytes(
                bitmap.element
            )!!, faceImageUrl.element
        )
        if (bitmapSh.element != null) {
            bitmapSh.element!!.add(picUp.element!!)
        }
        // Runs even when bitmapSh holds null, in which case null is passed as the list.
        EffectSpUtils.putList(
            ImageEffectModule.context!!,
            ImageEffectModule.TEXT_TO_BITMAP_LIST,
            bitmapSh.element
        )
        // Assigned rather than added, so each successful upload event sets progress to exactly 20.
        progress.element = 20
        callback.onProgress(progress.element)
    }
}
